/*
 * Hands back one shared display, context and config; surfaces are fresh objects, and most calls
 * just report success.
 */
package com.google.android.gles_jni;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

/**
 * Phone stand-in: the EGL driver. It comes before android-all on the test class path, whose
 * EGLImpl reaches natives that exist only on a device. One display with one OpenGL ES 1.x config
 * (no ES 2.0 config, so libGDX takes its GLES 1.x path); its current context hands out the GL
 * stand-in. Nothing is drawn.
 */
public class EGLImpl implements EGL10 {
	private static final int EGL_OPENGL_ES2_BIT = 4;
	private static final EGLDisplay DISPLAY = new EGLDisplayImpl(1);
	private static final EGLContext CONTEXT = new EGLContextImpl(1);
	private static final EGLConfig CONFIG = new EGLConfig() {
	};

	public boolean eglChooseConfig(EGLDisplay display, int[] attribList, EGLConfig[] configs, int size, int[] numConfig) {
		boolean es2 = false;
		for (int i = 0; attribList != null && i + 1 < attribList.length && attribList[i] != EGL_NONE; i += 2)
			if (attribList[i] == EGL_RENDERABLE_TYPE && (attribList[i + 1] & EGL_OPENGL_ES2_BIT) != 0) es2 = true;
		// An attribute list that asks for an ES 2.0 renderable type gets zero configs here, where
		// a device driver with ES 2.0 support would offer matching ones.
		numConfig[0] = es2 ? 0 : 1;
		if (!es2 && configs != null && size > 0) configs[0] = CONFIG;
		return true;
	}

	public boolean eglCopyBuffers(EGLDisplay display, EGLSurface surface, Object nativePixmap) {
		return true;
	}

	public EGLContext eglCreateContext(EGLDisplay display, EGLConfig config, EGLContext shareContext, int[] attribList) {
		return CONTEXT;
	}

	public EGLSurface eglCreatePbufferSurface(EGLDisplay display, EGLConfig config, int[] attribList) {
		return new EGLSurfaceImpl(1);
	}

	public EGLSurface eglCreatePixmapSurface(EGLDisplay display, EGLConfig config, Object nativePixmap, int[] attribList) {
		return new EGLSurfaceImpl(1);
	}

	public EGLSurface eglCreateWindowSurface(EGLDisplay display, EGLConfig config, Object nativeWindow, int[] attribList) {
		return new EGLSurfaceImpl(1);
	}

	public boolean eglDestroyContext(EGLDisplay display, EGLContext context) {
		return true;
	}

	public boolean eglDestroySurface(EGLDisplay display, EGLSurface surface) {
		return true;
	}

	public boolean eglGetConfigAttrib(EGLDisplay display, EGLConfig config, int attribute, int[] value) {
		// Always fails and leaves value untouched, whereas a real driver fills in the asked
		// attribute of a valid config.
		return false;
	}

	public boolean eglGetConfigs(EGLDisplay display, EGLConfig[] configs, int size, int[] numConfig) {
		numConfig[0] = 1;
		if (configs != null && size > 0) configs[0] = CONFIG;
		return true;
	}

	public EGLContext eglGetCurrentContext() {
		return CONTEXT;
	}

	public EGLDisplay eglGetCurrentDisplay() {
		return DISPLAY;
	}

	public EGLSurface eglGetCurrentSurface(int readdraw) {
		// Gives EGL_NO_SURFACE even after eglMakeCurrent, unlike real EGL, which returns the
		// surface made current.
		return EGL_NO_SURFACE;
	}

	public EGLDisplay eglGetDisplay(Object nativeDisplay) {
		return DISPLAY;
	}

	public int eglGetError() {
		return EGL_SUCCESS;
	}

	public boolean eglInitialize(EGLDisplay display, int[] majorMinor) {
		if (majorMinor != null && majorMinor.length >= 2) {
			majorMinor[0] = 1;
			majorMinor[1] = 4;
		}
		return true;
	}

	public boolean eglMakeCurrent(EGLDisplay display, EGLSurface draw, EGLSurface read, EGLContext context) {
		return true;
	}

	public boolean eglQueryContext(EGLDisplay display, EGLContext context, int attribute, int[] value) {
		return false;
	}

	public String eglQueryString(EGLDisplay display, int name) {
		return "phone stand-in";
	}

	public boolean eglQuerySurface(EGLDisplay display, EGLSurface surface, int attribute, int[] value) {
		return false;
	}

	public boolean eglReleaseThread() {
		return true;
	}

	public boolean eglSwapBuffers(EGLDisplay display, EGLSurface surface) {
		return true;
	}

	public boolean eglTerminate(EGLDisplay display) {
		return true;
	}

	public boolean eglWaitGL() {
		return true;
	}

	public boolean eglWaitNative(int engine, Object bindTarget) {
		return true;
	}
}

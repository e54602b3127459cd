/*
 * Builds a GL10 proxy shared by every context: glGen* names come from one counter, and most other
 * calls return their type's default.
 */
package com.google.android.gles_jni;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import java.util.concurrent.atomic.AtomicInteger;

import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.opengles.GL;
import javax.microedition.khronos.opengles.GL10;

/**
 * Phone stand-in: an EGL context (EGL10's static init builds one) whose GL is the GPU stand-in, an
 * OpenGL ES 1.x that accepts every call and draws nothing. glGen* hands out fresh names,
 * glGetString a name, glGetIntegerv a maximum size; every other call answers its type's default.
 */
public class EGLContextImpl extends EGLContext {
	private static final AtomicInteger NAMES = new AtomicInteger();
	private static final GL GL_STAND_IN = (GL) Proxy.newProxyInstance(GL10.class.getClassLoader(),
			new Class<?>[] { GL10.class }, new InvocationHandler() {
				public Object invoke(Object proxy, Method method, Object[] args) {
					String name = method.getName();
					if (name.startsWith("glGen")) {
						int n = (Integer) args[0];
						for (int i = 0; i < n; i++) {
							if (args[1] instanceof int[]) ((int[]) args[1])[(Integer) args[2] + i] = NAMES.incrementAndGet();
							else ((IntBuffer) args[1]).put(((IntBuffer) args[1]).position() + i, NAMES.incrementAndGet());
						}
					}
					if (name.equals("glGetIntegerv")) {
						// Writes 4096 whatever parameter is asked for, unlike a real
						// glGetIntegerv, which answers for the queried parameter.
						if (args[1] instanceof int[]) ((int[]) args[1])[(Integer) args[2]] = 4096;
						else ((IntBuffer) args[1]).put(((IntBuffer) args[1]).position(), 4096);
					}
					if (name.equals("glGetString")) return "phone stand-in";
					if (name.equals("hashCode")) return System.identityHashCode(proxy);
					if (name.equals("equals")) return proxy == args[0];
					if (name.equals("toString")) return "GL stand-in";
					Class<?> type = method.getReturnType();
					if (type == boolean.class) return false;
					if (type == int.class) return 0;
					if (type == float.class) return 0f;
					return null;
				}
			});

	public EGLContextImpl(long context) {
	}

	@Override
	public GL getGL() {
		return GL_STAND_IN;
	}
}

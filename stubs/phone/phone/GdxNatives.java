/*
 * Routes the native calls libGDX needs into Java: loading is skipped, buffers are plain direct
 * buffers, and images decode through ImageIO.
 */
package phone;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.concurrent.atomic.AtomicLong;

import javax.imageio.ImageIO;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import com.badlogic.gdx.graphics.g2d.Gdx2DPixmap;
import com.badlogic.gdx.utils.BufferUtils;
import com.badlogic.gdx.utils.GdxNativesLoader;

/**
 * Phone stand-in: libGDX's native library (libgdx.so), as Robolectric shadows named in
 * robolectric.properties. Robolectric turns every other gdx native method into a no-op that
 * answers its type's default; these are the ones whose result the game needs.
 */
public class GdxNatives {

	@Implements(value = GdxNativesLoader.class, isInAndroidSdk = false)
	public static class Loader {
		/** Nothing to load: the natives are these shadows. */
		@Implementation
		protected static void load() {
		}
	}

	@Implements(value = BufferUtils.class, isInAndroidSdk = false)
	public static class Buffers {
		@Implementation
		protected static ByteBuffer newDisposableByteBuffer(int numBytes) {
			return ByteBuffer.allocateDirect(numBytes);
		}

		/** Writes numFloats floats of src, from offset, at the start of dst. */
		@Implementation
		protected static void copyJni(float[] src, Buffer dst, int numFloats, int offset) {
			FloatBuffer floats = dst instanceof ByteBuffer
					? ((ByteBuffer) dst).duplicate().clear().order(ByteOrder.nativeOrder()).asFloatBuffer()
					: ((FloatBuffer) dst).duplicate().clear();
			floats.put(src, offset, numFloats);
		}
	}

	@Implements(value = Gdx2DPixmap.class, isInAndroidSdk = false)
	public static class Pixmaps {
		private static final AtomicLong HANDLES = new AtomicLong();

		/** Decodes a PNG or JPEG into RGBA8888 pixels; nativeData gets {handle, width, height, format}. */
		@Implementation
		protected static ByteBuffer load(long[] nativeData, byte[] buffer, int offset, int len, int requestedFormat)
				throws IOException {
			BufferedImage image = ImageIO.read(new ByteArrayInputStream(buffer, offset, len));
			if (image == null) return null;
			int width = image.getWidth();
			int height = image.getHeight();
			ByteBuffer pixels = ByteBuffer.allocateDirect(width * height * 4);
			for (int y = 0; y < height; y++) {
				for (int x = 0; x < width; x++) {
					int argb = image.getRGB(x, y);
					pixels.put((byte) (argb >> 16)).put((byte) (argb >> 8)).put((byte) argb).put((byte) (argb >>> 24));
				}
			}
			pixels.flip();
			// A counter value, not the address of native pixmap memory as in libGDX.
			nativeData[0] = HANDLES.incrementAndGet();
			nativeData[1] = width;
			nativeData[2] = height;
			// Always RGBA8888: requestedFormat is ignored, where libGDX's native loader converts
			// to the requested format.
			nativeData[3] = Gdx2DPixmap.GDX2D_FORMAT_RGBA8888;
			return pixels;
		}
	}
}

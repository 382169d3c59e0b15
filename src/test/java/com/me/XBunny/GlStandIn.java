package com.me.XBunny;

import com.badlogic.gdx.graphics.GL20;

import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import java.util.concurrent.atomic.AtomicInteger;

import javax.microedition.khronos.opengles.GL10;

/**
 * Stands in for the phone's GPU, a device the host JVM lacks: shaders compile and link, every
 * object gets a fresh id, and every other call answers zero, false, an empty string
 * (no extensions) or null. Nothing is drawn.
 */
final class GlStandIn {

	static final GL20 GL = (GL20) Proxy.newProxyInstance(GL20.class.getClassLoader(),
			new Class<?>[] { GL20.class }, GlStandIn::answer);

	static final GL10 GL10 = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(),
			new Class<?>[] { GL10.class }, GlStandIn::answer);

	private static final AtomicInteger ids = new AtomicInteger();

	private GlStandIn() {
	}

	private static Object answer(final Object proxy, final java.lang.reflect.Method method,
			final Object[] args) {
		final String name = method.getName();
		if ((name.equals("glGetShaderiv") || name.equals("glGetProgramiv"))
				&& ((Integer) args[1] == GL20.GL_COMPILE_STATUS || (Integer) args[1] == GL20.GL_LINK_STATUS)) {
			((IntBuffer) args[2]).put(0, 1);
		} else if (name.startsWith("glGen") && args != null && args.length == 2
				&& args[1] instanceof IntBuffer) {
			final IntBuffer buffer = (IntBuffer) args[1];
			for (int i = 0; i < (Integer) args[0]; i++) {
				buffer.put(buffer.position() + i, ids.incrementAndGet());
			}
		} else if (name.startsWith("glGen") || name.startsWith("glCreate")) {
			return ids.incrementAndGet();
		}
		final Class<?> type = method.getReturnType();
		if (type == int.class) {
			return 0;
		} else if (type == boolean.class) {
			return false;
		} else if (type == float.class) {
			return 0F;
		} else if (type == long.class) {
			return 0L;
		} else if (type == String.class) {
			return "";
		}
		return null;
	}
}

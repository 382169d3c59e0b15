package com.me.XBunny;

import java.lang.reflect.Field;

/**
 * Reads a private field, for state that the code keeps to itself.
 */
public final class Fields {

	private Fields() {
	}

	public static Object get(final Object owner, final String name) throws ReflectiveOperationException {
		final Field field = owner.getClass().getDeclaredField(name);
		field.setAccessible(true);
		return field.get(owner);
	}
}

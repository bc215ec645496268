package lordera;

import java.lang.reflect.Method;

/**
 * Looks up and calls a method by reflection, for methods that an older platform may not have.
 */
final class ReflectionHelper {
	private ReflectionHelper() {
	}

	/** The public method of the class with these parameter types, or null when it has none. */
	static Method findMethod(Class<?> type, String name, Class<?>... parameterTypes) {
		try {
			return type.getMethod(name, parameterTypes);
		} catch (NoSuchMethodException e) {
			return null;
		}
	}

	/** Calls the method on the target; returns its result, or null when the call fails. */
	static Object invokeMethod(Method method, Object target, Object... args) {
		try {
			return method.invoke(target, args);
		} catch (Exception e) {
			return null;
		}
	}
}

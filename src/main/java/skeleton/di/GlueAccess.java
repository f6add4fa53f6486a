package skeleton.di;

import java.lang.reflect.Method;

/**
 * Simplifies representation of constraints on resolution of a glue target
 * method (as generating preconditions for that target method to be deemed
 * a candidate of doing the glue work in a given context).
 *
 * The glue target method preferably is a bean setter method (one of
 * a single parameter, the parameter to be obtained by context instance).
 */
public class GlueAccess {

	/**
	 * The name must match exactly, including case.
	 */
	public static boolean matchesName(String methodName, Method candidate) {
		return methodName.equals(candidate.getName());
	}

	public static boolean acceptsSingleParameterOf(Class<?> iface, Method candidate) {
		final Class<?>[] parameters = candidate.getParameterTypes();
		// The parameter may be the given class or any supertype of it, so a method taking an
		// interface the context implements also matches.
		return parameters.length == 1 && parameters[0].isAssignableFrom(iface);
	}
}

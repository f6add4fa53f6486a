/*
 * Connects a context object to each target type named in its HandlerRegistry annotation. For each
 * target, applyGlue keeps the declared methods that have the given name and one parameter
 * assignable from the context's class, drops synthetic bridges, gets the target instance from
 * Dependencies, and calls each kept method with the context. A context without the annotation is
 * left alone. A target with no matching method, or with no available instance, aborts with a
 * RuntimeException.
 */
package skeleton.di;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;

import skeleton.util.Functors;

public class GlueProcessor {

	public final Dependencies dependencies;
	public final GlueAccess glueAccess = new GlueAccess();

	public GlueProcessor(Dependencies dependencies) {
		this.dependencies = dependencies;
	}

	public final void applyGlue(String glueMethodName, Object context) {
		Class<?> contextIface = context.getClass();
		HandlerRegistry glueAnnotation = contextIface.getAnnotation(HandlerRegistry.class);

		if (glueAnnotation == null) {
			return;
		}

		for (Class<?> glueTarget : glueAnnotation.value()) {
			// Only declared methods count, so matching methods inherited from a superclass of the
			// target are not found.
			List<Method> eligible = Functors.filter(Arrays.asList(glueTarget.getDeclaredMethods()), m -> glueAccess.matchesName(glueMethodName, m));
			eligible = Functors.filter(eligible, m -> glueAccess.acceptsSingleParameterOf(contextIface, m));
			// Synthetic bridges of generic targets (add(Object)) would glue the same context a second
			// time. Kotlin marks a target's delegates to interface defaults (typed add(L)) as bridges
			// too, but not synthetic: those are the glue methods.
			eligible = Functors.filter(eligible, m -> !m.isSynthetic());

			if (eligible.isEmpty()) {
				throw new RuntimeException(String.format("glue target %s has no %s method(s) (context: %s)", glueTarget, glueMethodName, contextIface));
			}

			Object target;
			try {
				target = dependencies.get(glueTarget);
			} catch (IllegalStateException e) {
				throw new RuntimeException(String.format("glue target dependency %s not available for %s", glueTarget, contextIface), e);
			}

			for (Method m : eligible) {
				invokeGlue(context, target, m);
			}
		}
	}

	public void invokeGlue(Object context, Object glueTarget, Method glueMethod) {
		try {
			Class<?>[] parameters = glueMethod.getParameterTypes();

			if (parameters.length != 1) {
				throw new RuntimeException("bad glue target method signature: " + glueMethod);
			}
			if (parameters[0].isInstance(context)) {
				// setAccessible lets non-public glue methods be called.
				glueMethod.setAccessible(true);
				glueMethod.invoke(glueTarget, context);
			}
		} catch (Throwable e) {
			// Any failure, including an exception thrown inside the glue method, is wrapped with
			// the context, target and method so the failing glue can be identified.
			throw new RuntimeException(String.format("applying glue failed on: %s\nglue target: %s\nglue method: %s", context, glueTarget, glueMethod), e);
		}
	}
}

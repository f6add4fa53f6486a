/*
 * registeredClasses maps a requested type to the class to build, and instances maps a class or
 * registered type to its one object. get tries exact keys first, then scans for the single
 * assignable class, and make builds that class through get for each constructor parameter. destroy
 * empties instances, including those given to registerInstance, but keeps registeredClasses, so a
 * later create builds everything anew.
 */
package registry.impl;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;

import skeleton.di.ClassComparator;
import skeleton.di.Component;
import skeleton.di.GlueProcessor;
import skeleton.di.PostCreate;
import skeleton.di.Registry;

/**
 * The app's dependency container: one instance per registered class. A request for a type gets
 * the instance registered under it, else the one instance whose class is of that type. Instances
 * get their constructor parameters and their @Inject fields by type.
 *
 * create() builds every registered class (in ComponentPriority order of the registered keys),
 * then sets each Component up (release), then runs PostCreate, then glues each instance to the
 * targets of its HandlerRegistry (add). destroy() undoes this in reverse (remove, then inject).
 */
public class DefaultRegistry implements Registry {

	/** requested type -> implementation class */
	public final Map<Class<?>, Class<?>> registeredClasses = new LinkedHashMap<>();
	/** implementation class (or instance type) -> instance */
	public final Map<Class<?>, Object> instances = new LinkedHashMap<>();
	/** instances made by this registry, in the order they were made */
	public final List<Object> created = new ArrayList<>();
	/**
	 * The glue processor is given this registry, and create and destroy use it to add and remove
	 * each instance.
	 */
	public final GlueProcessor glueProcessor = new GlueProcessor(this);
	/**
	 * These classes are being constructed right now; a class met twice means a constructor cycle.
	 */
	private final Set<Class<?>> making = new HashSet<>();

	@Override
	public <T> void register(Class<T> toRequest) {
		// The class is registered as its own implementation, so a request for an interface must go
		// through findImplementation.
		registeredClasses.put(toRequest, toRequest);
	}

	@Override
	public <T> void registerInstance(Class<T> type, T instance) {
		// The instance is stored under the given type, which findImplementation then matches as
		// the candidate class.
		instances.put(type, instance);
	}

	@Override
	@SuppressWarnings("unchecked")
	public void create() {
		// The keys are sorted on a copy, so the registration order in the map is kept. Key classes
		// that are already built are returned by get without being made again.
		List<Class<?>> keys = new ArrayList<>(registeredClasses.keySet());
		Collections.sort(keys, ClassComparator.INSTANCE);
		for (Class<?> key : keys) {
			get(key);
		}
		// The later loops work on a snapshot, so instances made during release or onPostCreate do
		// not disturb the iteration.
		List<Object> components = new ArrayList<>(created);
		for (Object instance : components) {
			if (instance instanceof Component) {
				((Component) instance).release(this);
			}
		}
		for (Object instance : components) {
			if (instance instanceof PostCreate) {
				((PostCreate) instance).onPostCreate(this);
			}
		}
		for (Object instance : components) {
			glueProcessor.applyGlue("add", instance);
		}
	}

	@Override
	public void destroy() {
		List<Object> components = new ArrayList<>(created);
		// Reverse creation order means dependents are unglued and torn down before the instances
		// they were built from.
		Collections.reverse(components);
		for (Object instance : components) {
			glueProcessor.applyGlue("remove", instance);
		}
		for (Object instance : components) {
			if (instance instanceof Component) {
				((Component) instance).inject(this);
			}
		}
		created.clear();
		instances.clear();
	}

	@Override
	@SuppressWarnings("unchecked")
	public synchronized <T> T get(Class<T> componentType) {
		if (instances.containsKey(componentType)) {
			return (T) instances.get(componentType);
		}
		Class<?> implementation = registeredClasses.get(componentType);
		if (implementation == null) {
			implementation = findImplementation(componentType);
		}
		Object instance = instances.get(implementation);
		if (instance == null) {
			instance = make(implementation);
		}
		return (T) instance;
	}

	private Class<?> findImplementation(Class<?> type) {
		Class<?> found = null;
		for (Class<?> candidate : instances.keySet()) {
			if (type.isAssignableFrom(candidate)) {
				found = unique(type, found, candidate);
			}
		}
		for (Class<?> candidate : registeredClasses.values()) {
			// The second check skips a class already matched among the instances, so an object
			// that is also registered is not counted twice.
			if (type.isAssignableFrom(candidate) && candidate != found) {
				found = unique(type, found, candidate);
			}
		}
		if (found == null) {
			throw new IllegalStateException("no dependency registered for " + type.getName());
		}
		return found;
	}

	private static Class<?> unique(Class<?> type, Class<?> found, Class<?> candidate) {
		if (found != null) {
			throw new IllegalStateException("ambiguous dependency " + type.getName() + ": " + found.getName() + ", " + candidate.getName());
		}
		return candidate;
	}

	private Object make(Class<?> implementation) {
		if (!making.add(implementation)) {
			throw new IllegalStateException("circular constructor dependency on " + implementation.getName());
		}
		Constructor<?> constructor = null;
		for (Constructor<?> candidate : implementation.getConstructors()) {
			// The non-synthetic public constructor with the most parameters wins, and among equal
			// counts the first one seen stays. With no public constructor, the class cannot be
			// built.
			if (!candidate.isSynthetic() && (constructor == null
					|| candidate.getParameterCount() > constructor.getParameterCount())) {
				constructor = candidate;
			}
		}
		if (constructor == null) {
			throw new IllegalStateException("no public constructor in " + implementation.getName());
		}
		Class<?>[] types = constructor.getParameterTypes();
		Object[] arguments = new Object[types.length];
		for (int i = 0; i < types.length; i++) {
			arguments[i] = get(types[i]);
		}
		Object instance;
		try {
			instance = constructor.newInstance(arguments);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException("failed creating " + implementation.getName(), e);
		}
		making.remove(implementation);
		// The instance is stored before its fields are injected. A field that refers back to this
		// class therefore gets this object, so cycles through fields resolve while cycles through
		// constructors throw.
		instances.put(implementation, instance);
		created.add(instance);
		injectFields(instance);
		return instance;
	}

	private void injectFields(Object instance) {
		// The walk goes through every superclass below Object, so inherited non-static @Inject
		// fields, private ones included, are filled by their declared type.
		for (Class<?> type = instance.getClass(); type != null && type != Object.class; type = type.getSuperclass()) {
			for (Field field : type.getDeclaredFields()) {
				if (field.isAnnotationPresent(Inject.class) && !Modifier.isStatic(field.getModifiers())) {
					try {
						field.setAccessible(true);
						field.set(instance, get(field.getType()));
					} catch (IllegalAccessException e) {
						throw new IllegalStateException("failed injecting " + field, e);
					}
				}
			}
		}
	}
}

/*
 * Orders classes by the value of their ComponentPriority annotation, counting a class without the
 * annotation as 0. Ascending subtraction puts lower values first.
 */
package skeleton.di;

import java.util.Comparator;

/**
 * Sorts Java classes by its ComponentPriority.
 */
public class ClassComparator implements Comparator {

	public static final ClassComparator INSTANCE = new ClassComparator();

	public final int getPriority(Class<?> clazz) {
		ComponentPriority priority = clazz.getAnnotation(ComponentPriority.class);
		return priority != null ? priority.value().value : 0;
	}

	@Override
	public int compare(Object l, Object r) {
		return getPriority((Class<?>) l) - getPriority((Class<?>) r);
	}
}

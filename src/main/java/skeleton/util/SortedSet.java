package skeleton.util;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import skeleton.Priority;

/**
 * A set of handlers kept in the order of their classes' Priority (lower first, none counts as 0;
 * equal priorities keep the order they were added in).
 */
public class SortedSet<T> implements Iterable<T> {

	public final Class<?> owner;
	public final List<T> list = new ArrayList<>();

	public SortedSet(Class<?> owner) {
		this.owner = owner;
	}

	public static int priorityOf(Object item) {
		Priority priority = item.getClass().getAnnotation(Priority.class);
		return priority != null ? priority.value().value : 0;
	}

	public synchronized void add(T item) {
		if (list.contains(item)) {
			return;
		}
		int index = list.size();
		while (index > 0 && priorityOf(list.get(index - 1)) > priorityOf(item)) {
			index--;
		}
		list.add(index, item);
	}

	public synchronized void remove(T item) {
		list.remove(item);
	}

	@Override
	public synchronized Iterator<T> iterator() {
		return new ArrayList<>(list).iterator();
	}
}

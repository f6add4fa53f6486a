package skeleton.util;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.function.Consumer;

import skeleton.log.Log;

/**
 * Listeners of one owner. Duplicates are ignored, and every fan-out runs over a snapshot, so
 * listeners may add or remove listeners while they are notified.
 */
public class Listeners<T> implements Iterable<T> {

	public final Class<?> owner;
	private final List<T> items = new ArrayList<>();

	public Listeners(Class<?> owner) {
		this.owner = owner;
	}

	public synchronized void add(T listener) {
		if (!items.contains(listener)) {
			items.add(listener);
		}
	}

	public synchronized void remove(T listener) {
		items.remove(listener);
	}

	public synchronized boolean isEmpty() {
		return items.isEmpty();
	}

	private synchronized List<T> snapshot() {
		return new ArrayList<>(items);
	}

	@Override
	public Iterator<T> iterator() {
		return snapshot().iterator();
	}

	@Override
	public void forEach(Consumer<? super T> action) {
		for (T listener : snapshot()) {
			action.accept(listener);
		}
	}

	/** Notifies every listener; a failing listener is logged and the others are still told. */
	public void fire(Functors.Functor<T> functor) {
		for (T listener : snapshot()) {
			try {
				functor.accept(listener);
			} catch (Throwable t) {
				Log.e(t, "%s listener %s failed - ignored", owner.getSimpleName(), listener);
			}
		}
	}
}

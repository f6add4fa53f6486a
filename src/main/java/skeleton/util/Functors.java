/*
 * List helpers in which filter and map build new ArrayLists and leave the input untouched.
 * FunctorList chains them by wrapping each result in a new LinkedList.
 */
package skeleton.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedList;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Function;

public final class Functors {

	private Functors() {
	}

	/** A Consumer, so it can be handed to forEach. */
	public interface Functor<T> extends Consumer<T> {
		@Override
		void accept(T t);
	}

	public interface Filter<T> {
		boolean test(T t);
	}

	public static class FunctorList<T> extends LinkedList<T> {

		public FunctorList(Collection<? extends T> items) {
			super(items);
		}

		/**
		 * Returns a new list and leaves this one unchanged, so calls can be chained.
		 */
		public FunctorList<T> filter(Filter<T> filter) {
			return new FunctorList<>(Functors.filter(this, filter));
		}

		public <R> FunctorList<R> map(Function<T, R> function) {
			return new FunctorList<>(Functors.map(this, function));
		}
	}

	/**
	 * Keeps the passing items in input order. An empty input, or one in which nothing passes,
	 * gives an empty list.
	 */
	public static <T> List<T> filter(List<T> items, Filter<T> filter) {
		List<T> result = new ArrayList<>();
		for (T item : items) {
			if (filter.test(item)) {
				result.add(item);
			}
		}
		return result;
	}

	public static <T, R> List<R> map(List<T> items, Function<T, R> function) {
		// Presized to the input's size, since map yields exactly one result per item, in input
		// order.
		List<R> result = new ArrayList<>(items.size());
		for (T item : items) {
			result.add(function.apply(item));
		}
		return result;
	}
}

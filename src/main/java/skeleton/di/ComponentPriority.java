package skeleton.di;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Creation order of a component (see ClassComparator): lower values are created first, components
 * without it count as 0.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ComponentPriority {
	Value value();

	enum Value {
		FIRST(-100);

		public final int value;

		Value(int value) {
			this.value = value;
		}
	}
}

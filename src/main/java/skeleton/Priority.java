package skeleton;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Order of handlers in a SortedSet: lower values come first, handlers without it count as 0.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Priority {
	Value value();

	enum Value {
		BOOT(-300),
		FIRST(-200),
		EARLY(-100),
		LATE(100),
		LAST(200),
		TERMINAL(300);

		public final int value;

		Value(int value) {
			this.value = value;
		}
	}
}

package skeleton.di;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Names the glue targets of a component: GlueProcessor hands the annotated instance to each
 * target's add method when it is created and to its remove method when it is destroyed.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface HandlerRegistry {
	Class<?>[] value();
}

/*
 * Declares an empty generic interface that has no methods to implement.
 */
package extension.system;

public interface Completion<R> {
}

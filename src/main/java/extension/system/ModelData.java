/*
 * Declares an empty class with no fields or methods.
 */
package extension.system;

public class ModelData {
}

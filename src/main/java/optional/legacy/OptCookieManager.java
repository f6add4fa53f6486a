/*
 * Declares an empty class with no fields or methods.
 */
package optional.legacy;

public class OptCookieManager {
}

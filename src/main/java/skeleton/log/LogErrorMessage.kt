/*
 * Singleton zero-argument function object, usable wherever a () -> String message supplier is
 * expected.
 */
package skeleton.log

object LogErrorMessage : () -> String { override fun invoke() = "" }

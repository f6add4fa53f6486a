package skeleton.system

/**
 * Implementations supply the platform keyboard handling behind this single call.
 */
interface Keyboard {
    /** Dismisses the software keyboard if it is open. */
    fun hide()
}

/*
 * Shows brief messages from text or resource ids, short or long.
 */
package skeleton.system

interface Toast {
    fun showShort(text: String)
    fun showShortResId(resId: Int)
    fun showLongResId(resId: Int)
}

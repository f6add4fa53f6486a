/*
 * Puts text on the clipboard, together with a description of that text.
 */
package skeleton.system

interface Clipboard {
    fun copyText(description: String, textData: String)
}

/*
 * Copies plain text to the Android system clipboard, fetching the ClipboardManager from the
 * injected services on first use.
 */
package extension.system

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import skeleton.system.Clipboard
import skeleton.system.ResourceData
import skeleton.system.Services

class AndroidClipboard(
    private val systemServices: Services,
    private val resourceData: ResourceData
) : Clipboard {
    /**
     * The lookup runs only when text is first copied; the non-null cast throws if the service
     * lookup returns null.
     */
    private val clipboard: ClipboardManager by lazy {
        systemServices.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    }

    override fun copyText(description: String, textData: String) {
        // Each call replaces the current primary clip; description becomes the clip's label, not
        // its content.
        clipboard.setPrimaryClip(ClipData.newPlainText(description, textData))
    }
}

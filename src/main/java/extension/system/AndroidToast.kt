/*
 * Shows platform toasts through the injected context: a text or a string resource briefly, or a
 * string resource for the long duration.
 */
package extension.system

import android.content.Context
import skeleton.system.Toast

class AndroidToast(private val context: Context) : Toast {

    override fun showShort(text: String) = android.widget.Toast.makeText(context, text, android.widget.Toast.LENGTH_SHORT).show()

    /**
     * resId must name a string resource, or the platform throws while resolving it.
     */
    override fun showShortResId(resId: Int) = android.widget.Toast.makeText(context, resId, android.widget.Toast.LENGTH_SHORT).show()

    override fun showLongResId(resId: Int) = android.widget.Toast.makeText(context, resId, android.widget.Toast.LENGTH_LONG).show()
}

/*
 * Hides the soft keyboard by waiting for a resumed activity, then asking the input method manager
 * to hide input for the window of that activity's focused view.
 */
package extension.system

import android.app.Activity
import android.content.Context
import android.view.inputmethod.InputMethodManager
import skeleton.system.ActivityLifeCycle
import skeleton.system.Keyboard
import skeleton.system.Services

class AndroidKeyboard(
    private val systemServices: Services,
    private val activityLifeCycle: ActivityLifeCycle
) : Keyboard {
    /**
     * The nullable cast means a missing service yields null, and hide() then does nothing instead
     * of throwing.
     */
    private val inputMethodService: InputMethodManager? by lazy {
        systemServices.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
    }

    override fun hide() {
        activityLifeCycle.whenActivityResumed { activity: Activity ->
            activity.currentFocus?.apply {
                // Flag 0 requests hiding with no extra conditions; with no focused view nothing is
                // hidden.
                inputMethodService?.hideSoftInputFromWindow(windowToken, 0)
            }
        }
    }
}

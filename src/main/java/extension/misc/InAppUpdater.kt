/*
 * Update check per activity; ExtBouncer shows its blocking dialog when the callback gets false.
 */
package extension.misc

import android.app.Activity

interface InAppUpdater {

  fun checkForUpdate(activity: Activity, callback: (inAppUpdated: Boolean) -> Unit)

}

package extension.misc

import android.app.Activity
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.appupdate.AppUpdateOptions
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.UpdateAvailability

/**
 * Google Play's immediate in-app update: reports true only when Play started its update flow; an
 * update Play doesn't offer, or Play not reachable, reports false.
 */
class PlayInAppUpdater : InAppUpdater {

  override fun checkForUpdate(activity: Activity, callback: (inAppUpdated: Boolean) -> Unit) {
    val manager = AppUpdateManagerFactory.create(activity)
    manager.appUpdateInfo
      .addOnSuccessListener { info ->
        callback(info.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE &&
          info.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE) &&
          manager.startUpdateFlowForResult(info, activity, AppUpdateOptions.defaultOptions(AppUpdateType.IMMEDIATE), REQUEST_CODE))
      }
      .addOnFailureListener { callback(false) }
  }

  companion object {
    const val REQUEST_CODE = 4711
  }
}

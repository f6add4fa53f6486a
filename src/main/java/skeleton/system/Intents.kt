package skeleton.system

import android.content.Intent

/** Starts intents outside the app. */
interface Intents {
    fun startIntent(intent: Intent)
    fun sendEmail(action: String, uri: String)
    fun openPackageInGooglePlayStore(packageName: String)
}

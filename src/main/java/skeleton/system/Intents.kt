package skeleton.system

import android.content.Intent

/** Starts intents outside the app. */
interface Intents {
    fun startIntent(intent: Intent)
    fun startIntent(action: String, uri: String)
    fun openPackageInGooglePlayStore(packageName: String)
}

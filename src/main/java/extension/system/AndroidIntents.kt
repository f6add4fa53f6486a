package extension.system

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import skeleton.log.Log
import skeleton.system.Intents

/** Starts intents outside the app, from the app's context (as new tasks). */
class AndroidIntents(private val context: Context) : Intents {

    override fun startIntent(intent: Intent) {
        try {
            context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        } catch (e: ActivityNotFoundException) {
            Log.e(e, "no activity for %s - ignored", intent)
        }
    }

    override fun startIntent(action: String, uri: String) = startIntent(Intent(action, Uri.parse(uri)))

    override fun openPackageInGooglePlayStore(packageName: String) =
        startIntent(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$packageName")))
}

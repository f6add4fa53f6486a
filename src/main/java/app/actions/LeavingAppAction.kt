package app.actions

import android.content.Intent
import android.net.Uri
import extension.shop.WhenLeavingAppHandler
import main.MainActivity
import skeleton.lib.R
import skeleton.misc.Dialogs.Companion.showDialog

/** Asks before a URL leaves the app; on OK the system opens it (browser or the app that takes it). */
class LeavingAppAction(private val handler: WhenLeavingAppHandler, private val url: String) : (MainActivity) -> Unit {

    override fun invoke(activity: MainActivity) {
        handler.dialogs.createBuilder(activity)
            ?.setMessage(activity.getString(R.string.leaving_app_message, url))
            ?.setPositiveButton(android.R.string.ok) { _, _ -> handler.intents.startIntent(Intent(Intent.ACTION_VIEW, Uri.parse(url))) }
            ?.setNegativeButton(android.R.string.cancel, null)
            ?.showDialog(handler.dialogs)
    }
}

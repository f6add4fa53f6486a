package extension.system

import android.content.Intent
import android.net.Uri
import skeleton.system.Intents
import skeleton.system.Sharing

/** Shares through the app's share chooser (IntentFiltering). */
class AndroidSharing(private val intents: Intents, private val intentFiltering: IntentFiltering) : Sharing {

    override fun shareText(subject: String, text: String, chooserTitle: String) = choose(text(subject, text), chooserTitle)

    override fun shareLink(subject: String, link: String) = choose(text(subject, link), null)

    override fun shareFile(uri: Uri, mimeType: String) = choose(stream(uri, mimeType), null)

    override fun shareImage(subject: String, uri: Uri, mimeType: String, chooserTitle: String) =
        choose(stream(uri, mimeType).putExtra(Intent.EXTRA_SUBJECT, subject), chooserTitle)

    private fun text(subject: String, text: String) =
        Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_SUBJECT, subject).putExtra(Intent.EXTRA_TEXT, text)

    private fun stream(uri: Uri, mimeType: String) = Intent(Intent.ACTION_SEND).setType(mimeType)
        .putExtra(Intent.EXTRA_STREAM, uri).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)

    private fun choose(intent: Intent, title: String?) =
        intents.startIntent(intentFiltering.createChooser(intent, intentFiltering.queryTargets(intent), title))
}

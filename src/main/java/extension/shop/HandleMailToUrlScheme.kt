/*
 * Consumes content events that start with mailto:. It parses the URL into a MailTo and starts an
 * ACTION_SEND intent that carries the recipient, body, subject and any cc.
 */
package extension.shop

import android.content.Intent
import android.net.MailTo
import skeleton.di.HandlerRegistry
import skeleton.main.ContentLogic
import skeleton.main.Event
import skeleton.system.Intents
import skeleton.util.Functors

@HandlerRegistry(ContentLogic::class)
open class HandleMailToUrlScheme(val intents: Intents) : ContentLogic.Dispatch {

    override fun dispatch(event: Event<*>) {
        event.whenPrefix("mailto:")
                .consume()
                .apply(object : Functors.Functor<String> {
                    override fun accept(url: String) {
                        val mailTo = MailTo.parse("mailto:$url")

                        val intent = Intent(Intent.ACTION_SEND)
                        // EXTRA_EMAIL takes a String array, so the single "to" field is wrapped in
                        // one.
                        intent.putExtra(Intent.EXTRA_EMAIL, arrayOf(mailTo.to))
                        intent.putExtra(Intent.EXTRA_TEXT, mailTo.body)
                        intent.putExtra(Intent.EXTRA_SUBJECT, mailTo.subject)
                        // EXTRA_CC expects a String array too.
                        mailTo.cc?.let { intent.putExtra(Intent.EXTRA_CC, arrayOf(it)) }
                        // The message/rfc822 type asks for apps that handle email messages.
                        intent.type = "message/rfc822"
                        intents.startIntent(intent)
                    }
                })
    }
}

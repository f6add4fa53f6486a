package extension.shop

import android.content.Intent
import l.a.a
import r.b.g_2
import skeleton.main.ContentLogic
import skeleton.main.Event
import skeleton.system.Intents
import skeleton.util.Functors

@g_2(ContentLogic::class)
open class HandleSmsUrlScheme : ContentLogic.Dispatch {

    /**
     * Field-injected; it must be set before dispatch runs.
     */
    @a lateinit var intents: Intents

    override fun dispatch(event: Event<*>) {
        event.whenPrefix("sms://")
                .prefixStripped()
                .then(object : Functors.Functor<String> {
                    override fun accept(msg: String) {
                        // The chain strips the prefix, so it is added back to form the full sms
                        // URL.
                        intents.sendEmail(Intent.ACTION_SENDTO, "sms://$msg")
                    }
                })
    }
}

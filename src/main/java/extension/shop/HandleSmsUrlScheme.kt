package extension.shop

import android.content.Intent
import javax.inject.Inject
import skeleton.di.HandlerRegistry
import skeleton.main.ContentLogic
import skeleton.main.Event
import skeleton.system.Intents
import skeleton.util.Functors

@HandlerRegistry(ContentLogic::class)
open class HandleSmsUrlScheme : ContentLogic.Dispatch {

    /**
     * This field is injected, so it must be set before dispatch runs.
     */
    @Inject lateinit var intents: Intents

    override fun dispatch(event: Event<*>) {
        event.whenPrefix("sms://")
                .consume()
                .apply(object : Functors.Functor<String> {
                    override fun accept(msg: String) {
                        intents.startIntent(Intent.ACTION_SENDTO, "sms://$msg")
                    }
                })
    }
}

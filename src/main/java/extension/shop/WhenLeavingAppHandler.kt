/*
 * Handles String events by deferring a LeavingAppAction for that URL until the main lifecycle is
 * resumed, with the injected dialogs and intents available to the action through the handler it
 * receives.
 */
package extension.shop

import app.actions.LeavingAppAction
import skeleton.di.HandlerRegistry
import javax.inject.Inject
import skeleton.Priority
import skeleton.main.ContentLogic
import skeleton.main.Event
import skeleton.main.MainLifeCycle
import skeleton.misc.Dialogs
import skeleton.system.Intents

@HandlerRegistry(ContentLogic::class)
@Priority(Priority.Value.TERMINAL)
class WhenLeavingAppHandler :
    ContentLogic.Dispatch {
    @Inject
    lateinit var dialogs: Dialogs

    @Inject
    lateinit var intents: Intents

    @Inject
    lateinit var mainLifeCycle: MainLifeCycle

    /**
     * Every String event that reaches this handler is consumed, so no later handler sees it; the
     * action runs only once mainLifeCycle reports a resumed state.
     */
    override fun dispatch(event: Event<*>) {
        event
            .whenType(String::class.java)
            .consume()
            .apply { url ->
                mainLifeCycle.runWhenResumed(LeavingAppAction(this, url))
            }
    }
}

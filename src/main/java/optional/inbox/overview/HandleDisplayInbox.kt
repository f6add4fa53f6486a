/*
 * Registered as a ContentLogic dispatcher, it matches events against the inbox overview URL
 * prefix, consumes them, and pushes a new InboxOverviewFragment through BackStackLogic.
 */
package optional.inbox.overview

import skeleton.di.HandlerRegistry
import skeleton.main.BackStackLogic
import skeleton.main.ContentLogic
import skeleton.main.Event

@HandlerRegistry(ContentLogic::class)
class HandleDisplayInbox(val backStackLogic: BackStackLogic) : ContentLogic.Dispatch {

    override fun dispatch(event: Event<*>) {
        event
            .whenPrefix("app://inbox/overview")
            .consume()
            .apply { addInboxFragment() }
    }

    private fun addInboxFragment() {
        backStackLogic.push(InboxOverviewFragment())
    }
}

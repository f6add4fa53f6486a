package optional.inbox.detail

import android.net.Uri
import skeleton.di.HandlerRegistry
import inbox.events.lookup.MessageFragmentFactory
import optional.inbox.Inbox
import optional.inbox.InboxMessageDetailsUrl
import optional.inbox.InboxMessageViewDataGenerator
import skeleton.main.BackStackLogic
import skeleton.main.ContentLogic
import skeleton.main.Event
import skeleton.util.Functors

//ktlint-disable filename

@HandlerRegistry(ContentLogic::class)
class HandleDisplayInboxDetails(
    private val messageDetailsUrl: InboxMessageDetailsUrl,
    private val backStackLogic: BackStackLogic,
    private val viewDataGenerator: InboxMessageViewDataGenerator,
    private val inbox: Inbox) :
    ContentLogic.Dispatch {

    /**
     * Only String events that start with messageDetailsUrl.urlPrefix are handled. Each one may
     * push one detail fragment.
     */
    override fun dispatch(event: Event<*>) {
        event
            .whenType(String::class.java)
            .filter { it.startsWith(messageDetailsUrl.urlPrefix) }
            .apply {
                // A message already in the local inbox is shown from its view data. Otherwise
                // MessageFragmentFactory pushes its detail once a load brings it.
                val fragment = Uri.parse(it)
                    .let { it.getQueryParameter(messageDetailsUrl.urlMessageParameterKey) }
                    ?.let {
                        // 1. Try to find message in local inbox.
                        (inbox.messages.find { message -> message.id == it })
                            ?.let { message -> viewDataGenerator.toViewData(message) }
                            ?.let { viewData -> InboxDetailFragment.newInstance(viewData) }
                            // 2. If no local message found, ask the factory (nothing to push yet).
                            ?: MessageFragmentFactory(it).create()
                    }
                // This is null when the URL has no message query parameter, so nothing is pushed.
                if (fragment != null) {
                    backStackLogic.push(fragment)
                }
            }
            .consume()
    }
}

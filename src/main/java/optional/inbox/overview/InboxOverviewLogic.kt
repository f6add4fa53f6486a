/*
 * Turns the Inbox's loading, error and message state into calls on whichever Presentation is
 * attached. As an Inbox listener it refreshes on a full load or an error, and the fragment also
 * calls refreshPresentation when it attaches. With no presentation attached, a refresh does
 * nothing.
 */
package optional.inbox.overview

import optional.inbox.Inbox
import optional.inbox.InboxMessage
import optional.inbox.InboxMessageDetailsUrl
import optional.inbox.InboxMessageViewData
import optional.inbox.InboxMessageViewDataGenerator
import optional.inbox.InboxUserUpdates
import skeleton.di.HandlerRegistry
import skeleton.main.ContentLogic
import skeleton.shop.ShopProgress
import skeleton.util.Presentable

@HandlerRegistry(Inbox::class)
class InboxOverviewLogic(
    val userUpdates: InboxUserUpdates,
    val viewDataGenerator : InboxMessageViewDataGenerator,
    val messageDetailsUrl: InboxMessageDetailsUrl,
    val contentLogic: ContentLogic,
    val shopProgress: ShopProgress,
    val inbox: Inbox
) : Presentable<InboxOverviewLogic.Presentation>, Inbox.Listener {

    override var presentation: Presentation? = null

    interface Presentation {
        fun showError(isServerError: Boolean)
        fun stopRefreshing()
        fun showEmpty()
        fun showMessages(viewData: List<InboxMessageViewData>)
    }

    /**
     * A single removed message does not redraw; only a full load or an error does.
     */
    override fun onMessageRemoved(message: InboxMessage) {
        // noop
    }

    override fun onMessagesLoaded(messages: List<InboxMessage>) {
        refreshPresentation()
    }

    override fun onError(error: Inbox.InboxError) {
        refreshPresentation()
    }

    override fun refreshPresentation() {
        val presentation = this.presentation ?: return

        val error = inbox.error
        val isLoading = inbox.isLoading
        val noMessage = inbox.messages.isEmpty()

        // The progress indicator follows isLoading, and the refresh spinner is stopped only after
        // loading is over.
        if (isLoading) {
            shopProgress.show()
        } else {
            shopProgress.hide()
            presentation.stopRefreshing()
        }

        when {
            // An error takes priority over an empty inbox, and both are shown only after loading
            // has finished. While loading, the current messages are shown; for example, an inbox
            // that is empty while loading passes an empty list to showMessages.
            !isLoading && error != null -> presentation.showError(error.isError())
            !isLoading && noMessage -> presentation.showEmpty()
            else -> presentation.showMessages(
                inbox.messages.map { viewDataGenerator.toViewData(it) }
            )
        }
    }
}

/*
 * Shows the inbox overview list and is the Presentation that InboxOverviewLogic drives. It builds
 * the adapter once in onCreate. In onCreateView it wires up pull-to-refresh, the divider and
 * swipe-to-delete, then registers itself with the logic and asks for a refresh. onDestroyView
 * unregisters it only if it is still the registered presentation. The logic calls showMessages,
 * showEmpty, showError and stopRefreshing, which switch between the list and a StateView. User
 * actions go back to the logic as events on userUpdates' listeners and as URLs handed to
 * ContentLogic.
 */
package optional.inbox.overview

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import inbox.events.MessageDeletedEvent
import main.Main
import optional.inbox.InboxMessageViewData
import optional.inbox.MessageBound
import optional.inbox.MessageOpened
import skeleton.lib.R
import skeleton.main.BackLogic
import skeleton.main.ContentLogic
import skeleton.swipe.InboxItemTouchCallback
import skeleton.system.ResourceData
import skeleton.ui.StateView
import skeleton.ui.ToolbarLogic

class InboxOverviewFragment : Fragment(), InboxOverviewLogic.Presentation {

    // logic
    val logic: InboxOverviewLogic = Main.get(InboxOverviewLogic::class.java)
    val toolbarLogic: ToolbarLogic = Main.get(ToolbarLogic::class.java)
    val resourceData: ResourceData = Main.get(ResourceData::class.java)
    val backLogic: BackLogic = Main.get(BackLogic::class.java)
    val contentLogic: ContentLogic = Main.get(ContentLogic::class.java)

    // view
    var recyclerView: RecyclerView? = null
    var adapter: InboxOverviewAdapter? = null

    var swipeRefreshLayout: SwipeRefreshLayout? = null
    var stateView: StateView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The adapter is created in onCreate rather than onCreateView. It and its current messages
        // therefore outlive a recreated view and are attached to each new RecyclerView.
        this.adapter = InboxOverviewAdapter(
            onEntryClick = {
                val model = it.model
                this.logic.userUpdates.listeners.fire(MessageOpened(model))
                this.logic.contentLogic.handleUrl(
                    this.logic.messageDetailsUrl.urlPrefix + "?" + this.logic.messageDetailsUrl.urlMessageParameterKey + "=" + model.id
                )
                this.contentLogic.handleUrl(
                    if (it.model.isRead) "track://inbox/open_message_read" else "track://inbox/open_message_unread"
                )
            },
            onEntryBound = {
                this.logic.userUpdates.listeners.fire(MessageBound(it.model))
            }
        )
    }

    /**
     * Sets the shared toolbar title on every resume, so returning to this screen shows the inbox
     * title again.
     */
    override fun onResume() {
        super.onResume()
        this.toolbarLogic.setTitle(this.resourceData.getString(R.string.inbox_title))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.inbox_overview_fragment, container, false)

        this.swipeRefreshLayout = view.findViewById<SwipeRefreshLayout>(R.id.inbox_swipe_refresh)
            .also {
                // Pulling down shows the shop progress and asks userUpdates to fetch messages. The
                // spinner stays until the logic calls stopRefreshing after loading has ended.
                it.setOnRefreshListener {
                    this.logic.shopProgress.show()
                    this.logic.userUpdates.onUserFetchMessages()
                }
            }

        val recyclerView = view.findViewById<RecyclerView>(R.id.inbox_recycler_view).also {
            this.recyclerView = it
        }

        // If the layout has no recycler view, the list setup is skipped, but the state view below
        // is still looked up.
        if (recyclerView != null) {
            val context: Context = view.context

            recyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)

            recyclerView.adapter = this.adapter

            val divider = DividerItemDecoration(context, RecyclerView.VERTICAL)

            val drawable = AppCompatResources.getDrawable(
                context,
                R.drawable.inbox_divider_shape
            )
            // If the divider drawable cannot be resolved, the decoration keeps its default
            // drawable.
            if (drawable != null) {
                divider.setDrawable(drawable)
            }


            recyclerView.addItemDecoration(divider)

            // A swipe deletes the row's message as the detail's remove does; the row is rebound
            // first, so it springs back when nothing is removed.
            ItemTouchHelper(InboxItemTouchCallback(context) { position: Int ->
                this.adapter?.notifyItemChanged(position)
                // getOrNull ignores a position that no longer exists in the list, for example
                // after the messages have shrunk, so nothing is deleted in that case.
                this.adapter?.messages?.getOrNull(position)?.let {
                    this.logic.userUpdates.listeners.fire(MessageDeletedEvent(it.model))
                }
            })
                .also {
                    it.attachToRecyclerView(recyclerView)
                }
        }

        this.stateView = view.findViewById(R.id.inbox_state_view)

        // Only a fragment that is not already registered takes over the presentation, replacing
        // any earlier one. The refresh then pushes the inbox's current state into the views just
        // built.
        if (this != logic.presentation) {
            this.logic.presentation = this
            this.logic.refreshPresentation()
        }

        return view
    }

    /**
     * Server errors and connection errors get different states. The retry button repeats the
     * pull-to-refresh action, showing progress and fetching again.
     */
    override fun showError(isServerError: Boolean) {
        stateView?.setState(if (isServerError) StateView.State.SERVER_ERROR else StateView.State.CONNECTION_ERROR)
        this.recyclerView?.isVisible = false
        this.stateView?.isVisible = true
        this.stateView?.setButtonAction {
            this.logic.shopProgress.show()
            this.logic.userUpdates.onUserFetchMessages()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // The logic's reference is cleared only while it still points here, so a newer fragment
        // that has taken over stays attached. Once cleared, the logic no longer calls into views
        // that have been destroyed.
        if (this == this.logic.presentation) {
            this.logic.presentation = null
        }
    }

    override fun stopRefreshing() {
        this.swipeRefreshLayout?.isRefreshing = false
    }

    /**
     * The empty state's button leaves the screen through BackLogic instead of retrying.
     */
    override fun showEmpty() {
        this.recyclerView?.isVisible = false

        this.stateView?.isVisible = true
        this.stateView?.setState(StateView.State.EMPTY_STATE)

        this.stateView?.setButtonAction {
            this.backLogic.onBack()
        }
    }

    override fun showMessages(messages: List<InboxMessageViewData>) {
        this.adapter?.apply {
            // An equal list skips notifyDataSetChanged. A refresh with unchanged data therefore
            // does not rebind the rows or fire onEntryBound again.
            if (messages != this.messages) {
                this.messages = messages
                this.notifyDataSetChanged()
            }
        }
        // The list is shown again even when unchanged, which hides any earlier error or empty
        // state.
        this.recyclerView?.isVisible = true
        this.stateView?.isVisible = false
    }

    companion object
}

/*
 * Shows one inbox message's title, summary, body, date, optional image and optional open button,
 * with a toolbar action that removes the message. The message comes in as a fragment argument
 * through newInstance, and every other collaborator is fetched from Main when the fragment is
 * constructed. Building the view hands the message model to InboxDetailLogic and fires a read
 * event. The remove action and the open listener fire delete and tap events through
 * InboxDetailLogic's userUpdates listeners and send track URLs to ContentLogic. Images load in a
 * posted task so the measured view width can size the request.
 */
package optional.inbox.detail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import extension.main.ImageLoader
import imaging.target.LoaderTargetCallback
import imaging.target.ScaleTypeImageViewTarget
import inbox.events.MessageDeletedEvent
import inbox.events.MessageReadEvent
import inbox.events.MessageTappedEvent
import main.Main
import optional.inbox.InboxMessageImage
import optional.inbox.InboxMessageViewData
import skeleton.lib.R
import skeleton.log.Log
import skeleton.main.ContentLogic
import skeleton.system.ResourceData
import skeleton.ui.ToolbarLogic
import skeleton.util.FragmentArgumentDelegate

class InboxDetailFragment : Fragment() {

    /**
     * Set by newInstance before the fragment is shown; onCreateView and InboxOpenClickListener
     * both read it.
     */
    private var message: InboxMessageViewData by FragmentArgumentDelegate()

    /**
     * These are fetched during construction, so Main must be able to supply them before any
     * InboxDetailFragment is created.
     */
    private val inboxLogic: InboxDetailLogic = Main.get(InboxDetailLogic::class.java)
    private val toolbarLogic: ToolbarLogic = Main.get(ToolbarLogic::class.java)
    private val resourceData: ResourceData = Main.get(ResourceData::class.java)
    private val imageLoader: ImageLoader = Main.get(ImageLoader::class.java)
    private val contentLogic: ContentLogic = Main.get(ContentLogic::class.java)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    override fun onResume() {
        super.onResume()
        toolbarLogic.setTitle(resourceData.getString(R.string.inbox_detail_title))
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Clearing first leaves the remove action as the only item in this menu.
        menu.clear()
        val removeItem = menu.add(Menu.NONE, R.id.toolbar_action_inbox_remove, 0, R.string.toolbar_remove)
        removeItem.setIcon(R.drawable.trash)
        removeItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?): View? {
        val rootView = inflater.inflate(R.layout.inbox_detail_fragment, container, false)

        val titleView = rootView.findViewById<TextView>(R.id.inbox_detail_title)!!
        titleView.text = message.title
        val summaryView = rootView.findViewById<TextView>(R.id.inbox_detail_summary)!!
        summaryView.text = message.summary
        val bodyView = rootView.findViewById<TextView>(R.id.inbox_detail_body)!!
        bodyView.text = message.body
        val dateView = rootView.findViewById<TextView>(R.id.inbox_detail_date)!!
        dateView.text = message.dateStr
        val topImageView = rootView.findViewById<ImageView>(R.id.inbox_detail_image_top)!!
        val bottomImageView = rootView.findViewById<ImageView>(R.id.inbox_detail_image_bottom)!!
        val openButtonView = rootView.findViewById<Button>(R.id.inbox_detail_open_button)!!

        val messageImage = message.image
        val messageButton = message.button

        // One listener is shared by both images and the button. It is null unless the button has a
        // url, and in that case setOnClickListener(null) leaves all three without a click handler,
        // so a labelled button with no url shows but does nothing.
        val listener = messageButton?.let {
            it.url?.let {
                InboxOpenClickListener(it, openButtonView, this)
            }
        }

        // The image goes to exactly one slot: with top true, topImage is the image and bottomImage
        // is null, so the bottom view is hidden. With no image, both views are hidden.
        val topImage = messageImage?.let { if (it.top) it else null }
        val bottomImage = messageImage?.let { if (!it.top) it else null }
        bindImageView(topImageView, topImage).also { it.setOnClickListener(listener) }
        bindImageView(bottomImageView, bottomImage).also { it.setOnClickListener(listener) }

        val buttonStr = messageButton?.label
        // Visibility depends only on the button being present, not on its url.
        openButtonView.visibility = if (messageButton != null) View.VISIBLE else View.GONE
        openButtonView.text = buttonStr
        openButtonView.setOnClickListener(listener)

        // The remove action and InboxDetailLogic.onMessageRemoved both read this. It is cleared
        // in onDestroyView.
        inboxLogic.message = message.model
        inboxLogic.userUpdates.listeners.fire(MessageReadEvent(message.model))

        return rootView
    }

    /**
     * A view is shown whenever data is present, but a load is queued only when the image also has
     * a url. Posting defers the load until after layout, so the task can read a measured width.
     */
    private fun bindImageView(imageView: ImageView,
        data: InboxMessageImage?): ImageView {
        imageView.visibility = if (data != null) View.VISIBLE else View.GONE
        data?.url?.let { imageView.post(InboxImageLoadTask(it, imageView, this, data)) }
        return imageView
    }

    private class InboxImageLoadTask(
        private val url: String,
        private val view: ImageView,
        private val fragment: InboxDetailFragment,
        private val image: InboxMessageImage) : Runnable {

        override fun run() {
            var loader = fragment.imageLoader.load(url)
            val width = view.width
            // For a view 720 pixels wide, the request asks for width 720. A width of 0 keeps the
            // loader's own specs width.
            if (width > 0) {
                loader = loader.copy(specs = loader.specs.copy(width = width))
            }
            loader = loader.placeholder(R.drawable.ic_image_placeholder)

            val target = ScaleTypeImageViewTarget(view, ImageView.ScaleType.CENTER, ImageView.ScaleType.FIT_CENTER)
            val requestCreator = loader.createRequest()
            val wrapper = ImageLoader.Loader.TargetWrapper(target, LoaderTargetCallback(loader))
            // The wrapper is kept in loader.references before the request is handed to it.
            loader.references.add(wrapper)
            requestCreator.into(wrapper)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // This stops a later remove or an announced removal from acting on a message that is no
        // longer shown.
        inboxLogic.message = null
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.toolbar_action_inbox_remove -> {
                // Reading inboxLogic.message rather than this.message means that after
                // onDestroyView has cleared it, only a warning is logged. The track URL is still
                // sent and the item is still consumed.
                val message = inboxLogic.message
                if (message != null) {
                    inboxLogic.userUpdates.listeners.fire(MessageDeletedEvent(message))
                } else {
                    Log.warn("User tapped on remove but there's no message.")
                }
                contentLogic.handleUrl("track://inbox/delete_message_trashbin")
                true
            }
            else -> false
        }
    }

    private class InboxOpenClickListener(
        private val url: String,
        private val openButtonView: Button,
        private val fragment: InboxDetailFragment
    ) : View.OnClickListener {

        override fun onClick(clickedView: View?) {

            // Any clicked view other than the open button, which means either image, is tracked as
            // an image tap.
            fragment.contentLogic.handleUrl(if (clickedView == openButtonView)
                "track://inbox/tap_button"
            else
                "track://inbox/tap_image")

            val inboxLogic = fragment.inboxLogic
            val messageModel = fragment.message.model
            // The tap event fires before the message's url is handled.
            inboxLogic.userUpdates.listeners.fire(MessageTappedEvent(messageModel))
            inboxLogic.contentLogic.handleUrl(url)
        }
    }

    companion object {
        fun newInstance(message: InboxMessageViewData) = InboxDetailFragment().apply {
            this.message = message
        }
    }
}

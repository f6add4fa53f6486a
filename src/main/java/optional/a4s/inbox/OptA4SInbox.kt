/*
 * Connects the A4S SDK inbox to the app's Inbox model. Inbox-update and fetch notifications run
 * fetchInbox, which asks the SDK for its inbox, retrieves each message asynchronously and passes
 * the collected list to PublishMessagesCallback. publishMessages stores the SDK inbox and messages
 * in a wrapper, converts them to InboxMessage, sorts them by date, notifies listeners and updates
 * the unread count. User actions find messages in that wrapper by id.
 */
package optional.a4s.inbox

import android.content.Context
import com.ad4screen.sdk.A4S
import com.ad4screen.sdk.Message
import optional.inbox.Inbox
import optional.inbox.InboxErrorNotifier
import optional.inbox.InboxMessage
import optional.inbox.InboxMessageButton
import optional.inbox.InboxMessageDateComparator
import optional.inbox.InboxMessageImage
import optional.inbox.InboxUpdater
import optional.inbox.InboxUserUpdates
import optional.inbox.MessageRemovedNotifier
import optional.inbox.MessagesFetchedNotifier
import skeleton.di.HandlerRegistry
import skeleton.log.Log

@HandlerRegistry(InboxUserUpdates::class, InboxUpdater::class)
class OptA4SInbox(
  val context: Context,
  val inboxMessageRetriever: OptA4SInboxMessageRetriever,
  val inbox : Inbox) : InboxUserUpdates.Listener, InboxUpdater.Listener
{
  // Set only by publishMessages. It stays null until the first publish, so each user-action
  // handler does nothing before then.
  private var inboxWrapper : OptA4SInboxWrapper? = null

  companion object {
    /**
     * Republishes the wrapper's messages without the archived ones. Because publishMessages
     * rebuilds the wrapper from that filtered list, archived messages also drop out of later
     * lookups by id.
     */
    private fun publishUnarchivedMessages(inbox: OptA4SInbox) {
      inbox.inboxWrapper?.let { wrapper ->
        val messages = wrapper.messages.filter { m -> !m.isArchived }
        inbox.publishMessages(wrapper.inbox, messages)
      }
    }
  }

  override fun onMessageRead(message: InboxMessage){
    inboxWrapper?.let { wrapper ->
      val messageId = message.id
      val onComplete: () -> Unit = {
        OptA4SInbox.publishUnarchivedMessages(this)
      }
      // The local SDK message is changed first. The SDK inbox is then passed to updateMessages,
      // and after that the list is republished.
      wrapper.findMessage(messageId)?.setRead(true)
      A4S.get(wrapper.context).updateMessages(wrapper.inbox)
      onComplete()
      Log.info("Marked message as read: $messageId")
    }
  }

  override fun onMessageOpened(message: InboxMessage){
      inboxWrapper?.let { wrapper ->
      val messageId = message.id
      wrapper.findMessage(messageId)?.hasBeenOpenedByUser(wrapper.context)
      Log.info("Marked message as clicked: $messageId");
    }
  }

  override fun onInboxUpdated() {
    fetchInbox()
  }

  override fun onMessageRemoved(message: InboxMessage){
      inboxWrapper?.let { wrapper ->
      val messageId = message.id
      val onComplete: () -> Unit = {
        inbox.listeners.forEach(MessageRemovedNotifier(message))
        OptA4SInbox.publishUnarchivedMessages(this)
      }
      // Listeners first get MessageRemovedNotifier, and then the republish drops the archived
      // message from both the listeners' list and the wrapper.
      wrapper.findMessage(messageId)?.setArchived(true)
      A4S.get(wrapper.context).updateMessages(wrapper.inbox)
      onComplete()
      Log.info("Archived message: $messageId");
    }
  }

  override fun onMessageButtonTapped(message: InboxMessage) {
    inboxWrapper?.let { wrapper ->
      val messageId = message.id
      wrapper.findMessage(messageId)?.apply {
        // Only button 0 is used, the same button that publishMessages maps.
        if (countButtons() > 0) {
          val button = getButton(0)
          button?.hasBeenClickedByUser(wrapper.context)
        } else {
          Log.e(null,"The message with id: $messageId has no button.")
        }
      }
    }
  }

  override fun onMessagesFetched() {
    fetchInbox()
  }

  override fun onMessageDisplayed(message: InboxMessage) {
    inboxWrapper?.let { wrapper ->
      val messageId = message.id
      wrapper.findMessage(messageId)?.apply {
        // Only the first display is logged and flagged.
        if (!isDisplayed) {
          Log.info("Marked message as seen for the first time: $messageId")
          setDisplayed(true)
        }
      }
    }
  }

  private fun fetchInbox() {
    with (inbox) {
      // This blocks overlapping fetches. The flag is cleared in onError, for a null inbox and in
      // publishMessages.
      if (isLoading)
        return
      isLoading = true
    }
    A4S.get(context).getInbox(object : A4S.Callback<com.ad4screen.sdk.Inbox> {
      override fun onError(code: Int, message: String?) {
        Log.e(null,"Error retrieving message: $code errorMessage: $message");
        // On error the unread count drops to 0 and the error is stored and broadcast. The current
        // messages are left as they were.
        inbox.updateMessageCount(0)
        val inboxError = A4SInboxError(code,message)
        with (inbox) {
          error = inboxError
          isLoading = false
          listeners.forEach(InboxErrorNotifier(inboxError))
        }
      }

      override fun onResult(result: com.ad4screen.sdk.Inbox?) {
        result?.let { sdkInbox ->
          PublishMessagesCallback(this@OptA4SInbox, sdkInbox).let { callback ->
            val messageCount = sdkInbox.countMessages()
            val list = ArrayList<Message>(messageCount)
            // Counts completed retrievals. With 3 messages the third callback raises the count to
            // 3 and publishes once. If any callback never fires, nothing is published and
            // isLoading stays true.
            var messageRetrieved = 0
            // publishes the list once every message has been retrieved
            val onRetrieved = {
              if (++messageRetrieved == messageCount) {
                callback.invoke(list)
              }
            }
            // With no messages the loop never runs and onRetrieved never fires, so the empty list
            // is published here instead.
            if (messageCount == 0) {
              callback.invoke(list)
            }
            for (i in 0 until messageCount) {
              sdkInbox.getMessage(i, RetrievedMessageCallback(list, onRetrieved))
            }
          }
        } ?: run {
          Log.info("Inbox is null")
          // A null inbox only clears the loading flag. Listeners are not told and the count is
          // unchanged.
          inbox.isLoading = false
        }
      }
    })
  }

  fun publishMessages(sdkInbox: com.ad4screen.sdk.Inbox, messages: List<Message>) {
    // Replacing the wrapper means later lookups by id search exactly this list.
    inboxWrapper = OptA4SInboxWrapper(context, sdkInbox,messages)
    // An image exists only when the img_url custom parameter is set. img_top set to "true" in any
    // case puts it on top; any other value or a missing one gives false.
    val inboxMessages = messages.map { message ->
      val image = (message.customParameters["img_url"] as String?)?.let { imageUrl ->
        val imageTop = message.customParameters["img_top"] as String?
        InboxMessageImage(imageUrl, imageTop?.toBoolean() ?: false)
      }
      // A button is built only from button 0 and only when it has a url custom parameter. Without
      // the url the message is still shown, just with no button.
      val button = if (message.countButtons() > 0) {
        val sdkButton = message.getButton(0)
        (sdkButton.customParameters["url"] as String?)?.let { buttonUrl ->
          InboxMessageButton(sdkButton.title, buttonUrl)
        } ?: run {
          Log.e(null, "Button url is not in its custom parameters")
          null
        }
      } else {
        null
      }
      InboxMessage(message.id, message.sender, message.title, message.text, message.body, message.sendDate, message.isRead, image, button)
    }
    // The unread count is taken from the list passed in, so messages filtered out by the caller
    // are not counted.
    val count = messages.count { m -> !m.isRead }
    with(inbox) {
      error = null
      isLoading = false
      this.messages = inboxMessages.sortedWith(InboxMessageDateComparator())
      Log.info("Broadcasting inbox messages(${this.messages.size})");
      listeners.forEach(MessagesFetchedNotifier(this.messages))
    }   
    inbox.updateMessageCount(count)
  }

  data class A4SInboxError(val code : Int, val message : String?) : Inbox.InboxError {
    override fun isError(): Boolean {
      // Code 0 means no error, so A4SInboxError(0, message) can be stored while isError returns
      // false.
      return code != 0
    }

    override fun toString(): String {
      return "Opt4SError(code=$code, message=$message)"
    }
  }
}

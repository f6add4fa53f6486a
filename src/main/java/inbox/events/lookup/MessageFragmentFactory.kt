package inbox.events.lookup

import androidx.fragment.app.Fragment
import skeleton.log.Log

/** The detail of a message the inbox does not hold: there is nothing to show for its id alone. */
class MessageFragmentFactory(private val messageId: String) {

    fun create(): Fragment? {
        Log.warning("message %s is not in the inbox - not shown", messageId)
        return null
    }
}

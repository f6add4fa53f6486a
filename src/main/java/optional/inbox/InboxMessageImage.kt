/*
 * Serializable image URL for an inbox message, plus its top flag.
 */
package optional.inbox

import java.io.Serializable

data class InboxMessageImage(val url: String, val top: Boolean) : Serializable

/*
 * Serializable label and target URL for an inbox message's button.
 */
package optional.inbox

import java.io.Serializable

data class InboxMessageButton(val label: String, val url: String) : Serializable

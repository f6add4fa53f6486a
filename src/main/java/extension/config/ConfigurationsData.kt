/*
 * Mutable holder for id patterns, their matching urls, and the id-to-url entries both lists are
 * built from.
 */
package extension.config

import java.util.regex.Pattern

class ConfigurationsData {
    data class Entry (
        val id: String,
        val url: String
    )

    var ids: List<Pattern> = emptyList()
    var urls: List<String> = emptyList()
    var configurations: List<Entry> = emptyList()
}

package common.net

import java.net.URI
import java.net.URLEncoder

object Urls {

    private val SCHEME = Regex("^[a-zA-Z][a-zA-Z0-9+.-]*:")

    /** The url made absolute against base; an absolute (or unparsable) url stays as it is. */
    @JvmStatic
    fun resolve(base: String, url: String): String {
        if (SCHEME.containsMatchIn(url) || base.isBlank()) return url
        return try {
            URI(base).resolve(url).toString()
        } catch (e: Exception) {
            url
        }
    }

    /** A url relative to base joined onto it. */
    @JvmStatic
    fun combine(base: String, url: String): String = resolve(base, url)

    /** "http://host/a/b.json" gives "http://host/a/". */
    @JvmStatic
    fun withoutLastPathSegment(url: String): String = url.substring(0, url.lastIndexOf('/') + 1)

    /** A query value, URL-encoded as UTF-8. */
    @JvmStatic
    fun encode(value: String): String = URLEncoder.encode(value, "UTF-8")
}

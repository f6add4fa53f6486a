/*
 * Builds a user agent from the base string, an infix, and the semicolon-joined values of enabled
 * providers in brackets, for example "Base" + infix + "[a;b]".
 */
package skeleton.shop

import skeleton.log.Log
import skeleton.util.SortedSet

class ShopUserAgent {
    val providers = SortedSet<Provider>(ShopUserAgent::class.java)

    var infix = ""

    var lastUserAgentUsed: String? = null

    fun add(provider: Provider) {
        providers.add(provider)
    }

    fun remove(provider: Provider) {
        providers.remove(provider)
    }

    fun buildUserAgent(baseUserAgent: String?): String {
        val userAgent = baseUserAgent ?: ""

        // With no providers, the base is returned without infix or brackets, and nothing is logged
        // or remembered. If providers exist but all are disabled, the result still ends in "[]".
        if (providers.list.isEmpty()) {
            return userAgent
        }

        return buildString {
            append(userAgent).append(infix).append('[')
            append(
                providers
                    .filter(Provider::isEnabled)
                    .mapNotNull(Provider::get)
                    .joinToString(";")
            )
            append(']')
        }.apply {
            // The result is logged only when it differs from the previous one, so repeated
            // identical builds log once.
            if (lastUserAgentUsed != this) {
                Log.info("UA %s", this)
            }
            lastUserAgentUsed = this
        }
    }

    interface Provider {
        fun get(): String?
        fun isEnabled(): Boolean
    }
}

package com.ralnenix.blossom.ogkitcompat.deeplinks

import com.ralnenix.blossom.base.Priority
import com.ralnenix.blossom.ogkitcompat.navigation.DetourNavigation
import com.ralnenix.ogkit.base.configuration.features.BaseUrlFeatureConfiguration
import com.ralnenix.ogkit.navigation.Navigation
import com.ralnenix.ogkit.navigation.UrlHandler
import java.io.UnsupportedEncodingException
import java.net.URLDecoder
import java.util.Locale
import kotlin.absoluteUri
import kotlinx.coroutines.flow.StateFlow
import timber.log.Timber

class HandleCustomSchemeLinks(
    private val configFlow: StateFlow<BaseUrlFeatureConfiguration>,
    private val appScheme: String
) : UrlHandler {

    override val priority: Int get() = Priority.Value.FIRST.value

    override fun handleUrl(
        parameter: Map<String, String>,
        url: String,
        source: String?
    ): Navigation? {
        // A blank scheme would match every URL, so it is rejected first. The prefix check ignores
        // case.
        if (appScheme.isBlank() || !url
                .lowercase(Locale.ROOT)
                .startsWith(appScheme.lowercase(Locale.ROOT))
        ) {
            return null
        }

        val payload = url.substring(appScheme.length)
        Timber.i("dispatchDecodedUrlContent %s => %s", url, payload)

        val path = try {
            // URLDecoder also turns '+' into a space.
            URLDecoder.decode(payload, "UTF-8")
        } catch (e: UnsupportedEncodingException) {
            Timber.e(e, "failed decoding URL - ignored: %s", payload)
            payload
        }
        Timber.i("Urls.decodeSafely(payload) %s => %s", payload, path)

        // The base URL is read from configFlow on each call.
        val target = configFlow.value.web.absoluteUri(path).toString()
        Timber.i("absoluteUri(base,path) %s, %s => %s", configFlow.value.web, path, target)
        return DetourNavigation(
            srcUrl = url,
            dstUrl = target,
            title = "Decode Custom Scheme url",
            "android-app://"
        )
    }
}

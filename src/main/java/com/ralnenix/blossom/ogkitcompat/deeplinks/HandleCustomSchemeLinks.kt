package com.ralnenix.blossom.ogkitcompat.deeplinks

import common.net.Urls
import skeleton.Priority
import skeleton.di.HandlerRegistry
import skeleton.lib.R
import skeleton.log.Log
import skeleton.main.ContentLogic
import skeleton.main.Event
import skeleton.system.ResourceData
import java.io.UnsupportedEncodingException
import java.net.URLDecoder
import java.util.Locale

/**
 * Opens `<appScheme><url-encoded path>` on the shop: the path, decoded and made absolute on the
 * shop's start page, is handed to ContentLogic again. The scheme is the string resource
 * app_scheme (nothing in the tree names it; the app's name gives "shopapp://").
 */
@HandlerRegistry(ContentLogic::class)
@Priority(Priority.Value.FIRST)
class HandleCustomSchemeLinks(
    private val contentLogic: ContentLogic,
    private val resourceData: ResourceData
) : ContentLogic.Dispatch {

    private val appScheme: String get() = resourceData.getString(R.string.app_scheme)

    override fun dispatch(event: Event<*>) {
        // A blank scheme would match every URL, so it is rejected first. The prefix check ignores
        // case.
        event.whenType(String::class.java)
            .filter { url -> appScheme.isNotBlank() && url
                .lowercase(Locale.ROOT)
                .startsWith(appScheme.lowercase(Locale.ROOT))
            }
            .consume()
            .apply { url -> contentLogic.handleUrl(handleUrl(url)) }
    }

    private fun handleUrl(url: String): String {
        val payload = url.substring(appScheme.length)
        Log.info("dispatchDecodedUrlContent %s => %s", url, payload)

        val path = try {
            // URLDecoder also turns '+' into a space.
            URLDecoder.decode(payload, "UTF-8")
        } catch (e: UnsupportedEncodingException) {
            Log.e(e, "failed decoding URL - ignored: %s", payload)
            payload
        }
        Log.info("Urls.decodeSafely(payload) %s => %s", payload, path)

        // The base URL is read from the app config on each call.
        val base = contentLogic.appConfig.getText("shop.start_page")
        val target = Urls.resolve(base, path)
        Log.info("absoluteUri(base,path) %s, %s => %s", base, path, target)
        return target
    }
}

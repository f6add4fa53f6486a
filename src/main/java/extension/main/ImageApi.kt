/*
 * Builds image URLs for a resizing image service. The service base URL comes from the config key
 * url.api_image. The source image URL and any given height and width are appended as form-encoded
 * query parameters. Without a configured base URL, the raw image URL is returned unchanged.
 */
package extension.main

import java.net.URLEncoder
import skeleton.config.AppConfig
import skeleton.log.Log
import skeleton.system.TokenSafe

class ImageApi(private val appConfig: AppConfig, private val tokenSafe: TokenSafe) {

    fun buildUrl(specs: ImageSpecs): String {
        val baseUrl = appConfig.getRawValue("url.api_image") ?: run {
            // return original image url instead if no base url is available
            Log.warn("No image api url in config - fallback to direct image url")
            return specs.imageUrl
        }
        val apiUrl = Url(baseUrl, specs)
        // Parameters keep the order url, height, width, and null sizes are left out. For example,
        // base B, image "a b" and height 100 give B?url=a+b&height=100.
        val queryParams: String = listOfNotNull(
            apiUrl.encodeParam("url", specs.imageUrl),
            specs.height?.let { apiUrl.encodeParam("height", it) },
            specs.width?.let { apiUrl.encodeParam("width", it) }
        ).also {
            if (it.isEmpty()) Log.warn("Image url without parameters: ${specs.imageUrl}")
        }.joinToString("&")
        // A base URL that already has a query gets the parameters after "&". For example, B?k=1
        // gives B?k=1&url=....
        return if (apiUrl.baseUrl.contains("?")) apiUrl.baseUrl + "&" + queryParams
        else apiUrl.baseUrl + "?" + queryParams
    }

    data class Url(val baseUrl: String, val specs: ImageSpecs) {

        /**
         * The value's toString() is form-encoded with UTF-8, so a space becomes "+" and "/"
         * becomes %2F.
         */
        fun <T> encodeParam(paramName: String, paramValue: T): String =
            paramName + "=" + URLEncoder.encode(paramValue.toString(), "UTF-8")
    }

    data class ImageSpecs(
        val imageUrl: String,
        val height: Int? = null,
        val width: Int? = null,
        val errorImageResId: Int? = null,
        val placeholderImageResId: Int? = null
    )
}

/*
 * Holds a mutable, ordered list of interceptors, each of which can edit a Uri.Builder. Because it
 * is an ArrayList, duplicates are allowed and remove drops only the first match.
 */
package skeleton.shop

import android.net.Uri

import java.util.ArrayList

class ShopUrlInterceptor {
    val interceptors = ArrayList<UrlInterceptor>()

    fun add(interceptor: UrlInterceptor) {
        interceptors.add(interceptor)
    }

    fun remove(interceptor: UrlInterceptor) {
        interceptors.remove(interceptor)
    }

    interface UrlInterceptor { fun intercept(builder: Uri.Builder)}
}

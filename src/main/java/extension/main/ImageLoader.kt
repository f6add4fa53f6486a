package extension.main

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.widget.ImageView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import extension.network.OkHttpRetrieval
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Request
import okhttp3.Response
import skeleton.log.Log
import skeleton.system.Scheduling

/**
 * Loads images over HTTP, through the image API that sizes them ([ImageApi]), into image views or
 * other targets. `load(url)` gives a [Loader] to configure; `into(...)` starts the load.
 */
class ImageLoader(
    private val imageApi: ImageApi,
    private val retrieval: OkHttpRetrieval,
    private val scheduling: Scheduling
) {

    fun load(url: String) = Loader(this, ImageApi.ImageSpecs(url))

    data class Loader(val imageLoader: ImageLoader, val specs: ImageApi.ImageSpecs, val lifecycle: Lifecycle? = null) {

        /** Targets kept referenced while their image loads. */
        val references = mutableListOf<Target>()

        fun width(width: Int) = copy(specs = specs.copy(width = width))

        fun placeholder(placeholderImageResId: Int?) = copy(specs = specs.copy(placeholderImageResId = placeholderImageResId))

        fun configure(specs: ImageApi.ImageSpecs) = copy(specs = specs)

        /** An image that arrives after the owner is destroyed is dropped. */
        fun withLifecycle(owner: LifecycleOwner?) = copy(lifecycle = owner?.lifecycle)

        fun createRequest() = ImageRequest(this)

        fun into(view: ImageView) = createRequest().into(ImageViewTarget(view))

        /** Receives the placeholder, then the image or the error image (resource ids may be null). */
        interface Target {
            fun onPrepare(placeholderImageResId: Int?)
            fun onLoaded(bitmap: Bitmap)
            fun onFailed(errorImageResId: Int?)
        }

        interface Callback {
            fun onSuccess()
            fun onError()
        }

        /** Hands everything to the target, then tells the callback how the load ended. */
        class TargetWrapper(val target: Target, val callback: Callback) : Target {
            override fun onPrepare(placeholderImageResId: Int?) = target.onPrepare(placeholderImageResId)

            override fun onLoaded(bitmap: Bitmap) {
                target.onLoaded(bitmap)
                callback.onSuccess()
            }

            override fun onFailed(errorImageResId: Int?) {
                target.onFailed(errorImageResId)
                callback.onError()
            }
        }
    }

    class ImageViewTarget(private val view: ImageView) : Loader.Target {
        override fun onPrepare(placeholderImageResId: Int?) =
            if (placeholderImageResId != null) view.setImageResource(placeholderImageResId) else view.setImageDrawable(null)

        override fun onLoaded(bitmap: Bitmap) = view.setImageBitmap(bitmap)

        override fun onFailed(errorImageResId: Int?) {
            errorImageResId?.let { view.setImageResource(it) }
        }
    }

    class ImageRequest(private val loader: Loader) {

        /** Shows the placeholder now; the image (or error image) follows on the main thread. */
        fun into(target: Loader.Target) {
            val imageLoader = loader.imageLoader
            val specs = loader.specs
            target.onPrepare(specs.placeholderImageResId)
            val url = imageLoader.imageApi.buildUrl(specs)
            imageLoader.retrieval.httpClient.newCall(Request.Builder().url(url).build()).enqueue(object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    Log.e(e, "failed loading image %s", url)
                    deliver { target.onFailed(specs.errorImageResId) }
                }

                override fun onResponse(call: Call, response: Response) {
                    val bitmap = response.use { if (it.isSuccessful) BitmapFactory.decodeStream(it.body!!.byteStream()) else null }
                    if (bitmap == null) onFailure(call, IOException("no image from $url (HTTP ${response.code})"))
                    else deliver { target.onLoaded(bitmap) }
                }
            })
        }

        private fun deliver(block: () -> Unit) = loader.imageLoader.scheduling.runOnMainThread {
            if (loader.lifecycle?.currentState != Lifecycle.State.DESTROYED) block()
        }
    }
}

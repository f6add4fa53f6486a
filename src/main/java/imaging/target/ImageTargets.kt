package imaging.target

import android.graphics.Bitmap
import android.widget.ImageView
import extension.main.ImageLoader

/** Shows the placeholder (and error image) with one scale type and the loaded image with another. */
class ScaleTypeImageViewTarget(
    private val view: ImageView,
    private val placeholderScale: ImageView.ScaleType,
    private val imageScale: ImageView.ScaleType
) : ImageLoader.Loader.Target {

    override fun onPrepare(placeholderImageResId: Int?) {
        view.scaleType = placeholderScale
        if (placeholderImageResId != null) view.setImageResource(placeholderImageResId) else view.setImageDrawable(null)
    }

    override fun onLoaded(bitmap: Bitmap) {
        view.scaleType = imageScale
        view.setImageBitmap(bitmap)
    }

    override fun onFailed(errorImageResId: Int?) {
        view.scaleType = placeholderScale
        errorImageResId?.let { view.setImageResource(it) }
    }
}

/** Lets the loader drop the targets it kept referenced once their load has ended. */
class LoaderTargetCallback(private val loader: ImageLoader.Loader) : ImageLoader.Loader.Callback {
    override fun onSuccess() = loader.references.clear()

    override fun onError() = loader.references.clear()
}

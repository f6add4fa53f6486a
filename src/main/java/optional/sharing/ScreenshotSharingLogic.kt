/*
 * Captures a screenshot from the provider's current source, stores it through a background task
 * and reports the outcome to registered listeners. triggerScreenshot first asks listeners for a
 * screenshot, and the one sharing it calls shareScreenshot. shareScreenshot takes the source from
 * ScreenshotProvider, captures a bitmap and submits a SaveScreenshotTask to Asynchronicity. A
 * missing source, a missing bitmap or a null submission result fires onShareFailed at once, while
 * a stored URI arrives later through onScreenshotStored.
 */
package optional.sharing

import android.graphics.Bitmap
import android.net.Uri
import java.util.concurrent.Future
import skeleton.config.AppConfig
import skeleton.log.Log
import skeleton.system.Asynchronicity
import skeleton.util.Listeners

class ScreenshotSharingLogic(
    private val appConfig: AppConfig,
    private val asynchronicity: Asynchronicity,
    private val screenshotProvider: ScreenshotProvider,
    private val screenshotStorage: ScreenshotStorage
) {

    private val listeners: Listeners<Listener> = Listeners(ScreenshotSharingLogic::class.java)

    interface Listener {
        fun onScreenshotRequested()

        fun onScreenshotStored(screenshotUri: Uri)

        fun onShareFailed()
    }

    enum class Mode {
        WITH_LINK, WITHOUT_LINK
    }

    fun shareScreenshot() {
        val screenshotSource: ScreenshotProvider.ScreenshotSource? = screenshotProvider.screenshotSource

        if (screenshotSource == null) {
            notifyError()
        } else {
            val screenshot: Bitmap? = screenshotSource.capture()

            if (screenshot == null) {
                notifyError()
            } else {
                // A null Future is treated as a failed share, so listeners get onShareFailed right
                // away.
                val result: Future<*>? = asynchronicity.submit(SaveScreenshotTask(screenshot))
                if (result == null) {
                    notifyError()
                }
            }
        }
    }

    /**
     * Asks the listeners for a screenshot; the one sharing it calls shareScreenshot.
     */
    fun triggerScreenshot() = listeners.forEach(ScreenshotRequestNotifier)

    private fun notifyError() {
        listeners.forEach {
            it.onShareFailed()
        }
    }

    private fun notifySuccess(screenshotUri: Uri) {
        listeners.forEach { it.onScreenshotStored(screenshotUri) }
    }

    fun add(listener: Listener) {
        listeners.add(listener)
    }

    fun remove(listener: Listener) {
        listeners.remove(listener)
    }

    private inner class SaveScreenshotTask(val bitmap: Bitmap) :
        Asynchronicity.Task<Uri?> {
        override fun call(): Uri? {
            val screenshotUri = screenshotStorage.storeScreenshot(bitmap)
            // The bitmap is recycled once storing returns and must not be used afterwards; if
            // storeScreenshot throws, this line is skipped.
            bitmap.recycle()
            // a missing Uri fails the task
            return screenshotUri!!
        }

        /**
         * Only a non-null URI reaches listeners; storage failures are only logged here and in
         * onError, never turned into onShareFailed.
         */
        override fun onResult(screenshotUri: Uri?) {
            if (screenshotUri != null) {
                notifySuccess(screenshotUri)
            } else {
                Log.e(null, "failed storing screenshot - null Uri")
            }
        }

        override fun onSuccess(screenshotUri: Uri?) {}

        override fun onCancelled(screenshotUri: Uri?) {}

        override fun onError(failure: Throwable) {
            Log.e(failure, "failed storing screenshot - ignored")
        }
    }
}

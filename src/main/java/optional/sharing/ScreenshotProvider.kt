/*
 * Holds the optional source that captures the current screen as a bitmap.
 */
package optional.sharing

import android.graphics.Bitmap

class ScreenshotProvider {
    var screenshotSource: ScreenshotSource? = null

    interface ScreenshotSource {
        fun capture(): Bitmap?
    }
}

/*
 * The class registers itself as the screenshot source as soon as it is built. A screenshot request
 * goes on to ScreenshotSharingLogic, which stores the shot and then calls back with its URI. That
 * URI is shared as a JPEG, titled with the current sharing data's title, or with the app name when
 * there is none. When no shop presentation exists, capture returns null. Null sharing data shares
 * nothing.
 */
package optional.sharing

import android.graphics.Bitmap
import android.net.Uri
import skeleton.di.HandlerRegistry
import skeleton.lib.R
import skeleton.log.Log
import skeleton.shop.ShopUi
import skeleton.system.ResourceData
import skeleton.system.Sharing

/**
 * Shares what the share button offers through the chooser: the shop page's link, or a screenshot
 * of the shop page (captured from its presentation, stored first).
 */
@HandlerRegistry(OptSharingLogic::class, ScreenshotSharingLogic::class)
class ShareShopPage(
    private val sharing: Sharing,
    private val shopUi: ShopUi,
    private val sharingLogic: OptSharingLogic,
    private val screenshotSharingLogic: ScreenshotSharingLogic,
    private val resourceData: ResourceData,
    screenshotProvider: ScreenshotProvider
) : OptSharingLogic.Listener, ScreenshotSharingLogic.Listener, ScreenshotProvider.ScreenshotSource {

    init {
        screenshotProvider.screenshotSource = this
    }

    override fun onSharingData(data: SharingData?) {
        data?.let { sharing.shareLink(it.title, it.link) }
    }

    override fun capture(): Bitmap? = shopUi.presentation?.bitmap

    override fun onScreenshotRequested() = screenshotSharingLogic.shareScreenshot()

    override fun onScreenshotStored(screenshotUri: Uri) {
        val title = sharingLogic.sharingData?.title ?: resourceData.getString(R.string.app_name)
        sharing.shareImage(title, screenshotUri, "image/jpeg", title)
    }

    override fun onShareFailed() = Log.e(null, "sharing a screenshot failed")
}

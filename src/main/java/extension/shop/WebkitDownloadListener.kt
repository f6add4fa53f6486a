package extension.shop

import android.webkit.DownloadListener
import skeleton.main.ContentLogic

open class WebkitDownloadListener(val contentLogic: ContentLogic) : DownloadListener {

    override fun onDownloadStart(url: String, userAgent: String, contentDisposition: String, mimetype: String, contentLength: Long) {
        // Downloads are handled as ordinary URLs. The agent, headers, MIME type and size are
        // ignored.
        contentLogic.handleUrl(url)
    }
}

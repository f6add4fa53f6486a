package extension.shop

import android.webkit.DownloadListener
import extension.system.ExtDownloads

open class WebkitDownloadListener(val downloads: ExtDownloads) : DownloadListener {

    override fun onDownloadStart(url: String, userAgent: String, contentDisposition: String, mimetype: String, contentLength: Long) {
        // ExtDownloads asks the server for name and type itself; the disposition, MIME type and
        // size are ignored.
        downloads.download(url, mapOf("User-Agent" to userAgent))
    }
}

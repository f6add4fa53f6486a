/*
 * Starts system downloads after a HEAD request that supplies the file name and media type.
 * download issues the HEAD through Retrieval and keeps its Disposable; DownloadCallback then
 * guesses a file name and hands URL, name and headers to SystemDownload. If the HEAD fails, the
 * name is guessed from the URL alone and the download still starts. Each injection disposes of
 * every request tracked so far.
 */
package extension.system

import android.webkit.URLUtil
import java.util.LinkedList
import java.util.regex.Pattern
import skeleton.di.Component
import skeleton.di.Dependencies
import skeleton.io.Disposable
import skeleton.log.Log
import skeleton.network.Retrieval
import skeleton.system.SystemDownload

class ExtDownloads(
    private val retrieval: Retrieval,
    private val systemDownload: SystemDownload) : Component {

    /**
     * This list is emptied only in inject, where each entry is disposed of first.
     */
    private val pendingRequests = LinkedList<Disposable>()

    override fun inject(dependencies: Dependencies) {
        // Disposing before clearing ends every request started earlier, so only requests made
        // after this injection stay tracked.
        pendingRequests.forEach(Disposable::dispose)
        pendingRequests.clear()
    }

    override fun release(dependencies: Dependencies) {
    }

    /** Asks the server for the file's name and type (HEAD), then hands the download to the system. */
    fun download(url: String, headers: Map<String, String>) {
        pendingRequests += retrieval.request(url).headers(headers).head(DownloadCallback(url, headers))
    }

    inner class DownloadCallback(val contentUrl: String, val headers: Map<String, String>) : Retrieval.Callback<Retrieval.Response> {
        override fun onResult(response: Retrieval.Response) {
            val contentDisposition = response.getHeader("Content-Disposition")
            val contentType = response.getHeader("Content-Type")

            // strip parameters such as "; charset=..." from the content type
            val mediaType = Pattern.compile(";.*").matcher(contentType).replaceAll("")
            // guessFileName prefers a file name from Content-Disposition, otherwise derives one
            // from the URL, using the media type for the extension.
            val fileName = URLUtil.guessFileName(contentUrl, contentDisposition, mediaType)

            systemDownload.download(contentUrl, fileName ?: "download", headers)
        }

        override fun onError(throwable: Throwable) {
            Log.e(null, "HEAD failed for %s - ignored %s", contentUrl, throwable)

            // With an empty disposition and type the name comes from the URL alone; "download" is
            // still the fallback if the guess is null.
            val fileName = URLUtil.guessFileName(contentUrl, "", "")

            systemDownload.download(contentUrl, fileName ?: "download", headers)
        }
    }
}

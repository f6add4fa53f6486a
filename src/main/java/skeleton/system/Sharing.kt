/*
 * Declares sharing of text, a link, a file or an image, given a subject, a URI with MIME type, or
 * a chooser title.
 */
package skeleton.system

import android.net.Uri

interface Sharing {
    fun shareText(subject: String, text: String, chooserTitle: String)
    fun shareLink(subject: String, link: String)
    fun shareFile(uri: Uri, mimeType: String)
    fun shareImage(subject: String, uri: Uri, mimeType: String, chooserTitle: String)
}

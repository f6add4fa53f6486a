/*
 * Writes a bitmap as a JPEG at quality 95 to shared storage and returns a URI for it. On Android
 * 10 (Q) and later it inserts a MediaStore row under the Pictures directory and streams the image
 * into it. Earlier versions write a file in the external storage root and wrap it with
 * FileProvider. A null result means the MediaStore insert or the opening of its stream failed,
 * while I/O errors propagate as exceptions.
 */
package optional.sharing

import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore.Images.Media
import android.provider.MediaStore.MediaColumns
import androidx.core.content.FileProvider
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStream
import skeleton.system.ResourceData

class ScreenshotStorage(
    private val resourceData: ResourceData,
    private val context: Context
) {
    /**
     * Stores the screenshot as a JPEG image and returns its URI.
     *
     * @return the URI or null in case of failure
     * @throws IOException if writing the image fails
     */
    @Throws(IOException::class)
    fun storeScreenshot(screenshot: Bitmap): Uri? {
        var screenshotUri: Uri? = null

        // The name is the app name, an underscore, the epoch millis and .jpg, after which spaces
        // become underscores; for example "My App" at 1000 gives My_App_1000.jpg.
        var screenshotName: String = resourceData.getString(skeleton.lib.R.string.app_name) + "_" + System.currentTimeMillis() + ".jpg"
        screenshotName = screenshotName.replace(' ', '_')

        val outputStream: OutputStream?
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val values: ContentValues = ContentValues()
            values.put(MediaColumns.DISPLAY_NAME, screenshotName)
            values.put(MediaColumns.MIME_TYPE, "image/jpeg")
            values.put(MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES)

            screenshotUri = context.contentResolver
                .insert(Media.EXTERNAL_CONTENT_URI, values)
            if (screenshotUri != null) {
                outputStream = context.contentResolver.openOutputStream(screenshotUri)
                if (outputStream != null) {
                    screenshot.compress(Bitmap.CompressFormat.JPEG, 95, outputStream)
                    outputStream.flush()
                    outputStream.close()
                } else {
                    screenshotUri = null
                }
            }
        } else {
            val imageFile: File =
                File(Environment.getExternalStorageDirectory(), screenshotName)
            outputStream = FileOutputStream(imageFile)
            screenshot.compress(Bitmap.CompressFormat.JPEG, 95, outputStream)
            outputStream.flush()
            outputStream.close()

            // The authority is the package name plus .files; getUriForFile throws unless a
            // FileProvider with that authority covers the file's path.
            val fileProviderPackage: String = context.applicationContext.packageName + ".files"
            screenshotUri = FileProvider.getUriForFile(context, fileProviderPackage, imageFile)
        }
        return screenshotUri
    }
}

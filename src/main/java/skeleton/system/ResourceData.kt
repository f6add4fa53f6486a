/*
 * Declares read access to app resources by integer id: strings, string arrays and formatted
 * strings, typed values, drawables and bitmaps, plus a cache clear. getRawString may throw
 * IOException.
 */
package skeleton.system

import android.graphics.Bitmap
import android.graphics.drawable.Drawable

import java.io.IOException

interface ResourceData {

    // Strings
    fun getString(id: Int): String
    fun getStringArray(id: Int): Array<String>
    fun getFormattedString(id: Int, vararg args: Any): String
    @Throws(IOException::class)
    fun getRawString(id: Int): String?

    // Resources
    fun getInteger(id: Int): Int
    fun getBoolean(id: Int): Boolean
    fun getDimension(id: Int): Int
    fun getColor(id: Int): Int
    fun getDrawable(id: Int): Drawable?
    fun getBitmap(id: Int): Bitmap?

    // Housekeeping
    fun clearCache()
}

package extension.system

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import skeleton.system.ResourceData

/** The app's resources. */
class AndroidResourceData(private val context: Context) : ResourceData {

    override fun getString(id: Int): String = context.getString(id)

    override fun getStringArray(id: Int): Array<String> = context.resources.getStringArray(id)

    override fun getFormattedString(id: Int, vararg args: Any): String = context.getString(id, *args)

    override fun getRawString(id: Int): String? =
        context.resources.openRawResource(id).use { it.readBytes().toString(Charsets.UTF_8) }

    override fun getInteger(id: Int): Int = context.resources.getInteger(id)

    override fun getBoolean(id: Int): Boolean = context.resources.getBoolean(id)

    override fun getDimension(id: Int): Int = context.resources.getDimensionPixelSize(id)

    override fun getColor(id: Int): Int = ContextCompat.getColor(context, id)

    override fun getDrawable(id: Int): Drawable? = ContextCompat.getDrawable(context, id)

    override fun getBitmap(id: Int): Bitmap? = BitmapFactory.decodeResource(context.resources, id)

    /** Nothing is cached here. */
    override fun clearCache() {}
}

package extension.search

import android.content.ComponentName
import android.content.Context
import main.MainActivity

/**
 * The searchable activity: MainActivity, whose manifest entry names the searchable info.
 */
class ExtSearchableInfo(private val context: Context) {
    val componentName: ComponentName
        get() = ComponentName(context, MainActivity::class.java)
}

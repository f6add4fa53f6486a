/*
 * Maps file names to File paths inside a "skeleton" folder under the app cache directory.
 */
package extension.system

import android.content.Context
import java.io.File

class CacheFiles(
    private val context: Context) {

    private val cacheDir by lazy {
        val cacheDir = File(context.cacheDir, "skeleton")
        // Runs once, on the first cacheFile call; an already existing folder is fine.
        cacheDir.mkdirs()

        cacheDir
    }

    fun cacheFile(name: String): File {
        return File(cacheDir, name)
    }
}

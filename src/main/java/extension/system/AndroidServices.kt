package extension.system

import android.content.Context
import skeleton.system.Services

class AndroidServices(private val context: Context) : Services {
    override fun getSystemService(name: String): Any? = context.getSystemService(name)
}

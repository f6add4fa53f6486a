/*
 * Property delegate that stores a fragment value in the fragment's arguments Bundle, keyed by the
 * property name, and creates the Bundle on the first write. Reads cast whatever is stored back to
 * T, so a missing key reads as null.
 */
package skeleton.util

import android.os.Bundle
import androidx.fragment.app.Fragment
import java.io.Serializable
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/** A fragment property kept in the fragment's arguments under the property's name. */
class FragmentArgumentDelegate<T> : ReadWriteProperty<Fragment, T> {

    @Suppress("UNCHECKED_CAST", "DEPRECATION")
    override fun getValue(thisRef: Fragment, property: KProperty<*>): T =
        thisRef.arguments?.get(property.name) as T

    override fun setValue(thisRef: Fragment, property: KProperty<*>, value: T) {
        val arguments = thisRef.arguments ?: Bundle().also { thisRef.arguments = it }
        // Long, Int and String are matched before Serializable because they are Serializable too
        // and would otherwise be stored that way. Other types throw.
        when (value) {
            is Long -> arguments.putLong(property.name, value)
            is Int -> arguments.putInt(property.name, value)
            is String -> arguments.putString(property.name, value)
            is Serializable -> arguments.putSerializable(property.name, value)
            null -> arguments.remove(property.name)
            else -> throw IllegalArgumentException("unsupported argument ${property.name}: $value")
        }
    }
}

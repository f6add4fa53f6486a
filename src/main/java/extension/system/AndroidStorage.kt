/*
 * Stores the app's key-value data in one private shared preferences file and passes each changed
 * key to the Storage listeners. The typed overloads use the platform's own string, boolean and int
 * slots. The generic pair writes any other value as a JSON string. Every write goes through
 * apply(), so it is visible in memory at once and reaches disk later.
 */
package extension.system

import android.content.Context
import android.content.SharedPreferences
import skeleton.system.Storage
import skeleton.util.Json
import skeleton.util.Listeners

/**
 * The app's storage in shared preferences. Strings, ints and booleans are kept as they are; other
 * values as JSON, read back as the class of the default value.
 */
class AndroidStorage(context: Context, private val json: Json) : Storage {

    companion object {
        /** The shared preferences file (the settings screen edits it too). */
        const val NAME = "skeleton.storage"
    }

    private val preferences = context.getSharedPreferences(NAME, Context.MODE_PRIVATE)
    private val listeners = Listeners<Storage.Listener>(Storage::class.java)
    /**
     * Kept in a field because shared preferences hold change listeners only weakly. A null key,
     * which newer platforms report when the file is cleared, fires nothing.
     */
    private val changes = SharedPreferences.OnSharedPreferenceChangeListener { _, key ->
        key?.let { changed -> listeners.fire { it.onChanged(changed) } }
    }

    init {
        preferences.registerOnSharedPreferenceChangeListener(changes)
    }

    override fun contains(key: String): Boolean = preferences.contains(key)

    @Suppress("UNCHECKED_CAST")
    override fun <T> get(key: String, default_: T): T {
        val text = preferences.getString(key, null) ?: return default_
        // Example: get("cart", Cart()) parses the stored JSON into a Cart. A null default returns
        // the raw text unparsed, and a missing key returns the default as given.
        return if (default_ == null) text as T else json.fromJson(text, default_!!::class.java) as T
    }

    /**
     * The key must be read back through the generic get, because the value sits in the string slot
     * even for numbers or flags.
     */
    override fun <T> set(key: String, value: T) = preferences.edit().putString(key, json.toJson(value)).apply()

    override fun get(key: String, default_: String?): String? = preferences.getString(key, default_)

    override fun set(key: String, value: String) = preferences.edit().putString(key, value).apply()

    override fun get(key: String, default_: Boolean): Boolean = preferences.getBoolean(key, default_)

    override fun set(key: String, value: Boolean) = preferences.edit().putBoolean(key, value).apply()

    override fun get(key: String, default_: Int): Int = preferences.getInt(key, default_)

    override fun set(key: String, value: Int) = preferences.edit().putInt(key, value).apply()

    override fun remove(key: String) = preferences.edit().remove(key).apply()

    override fun add(listener: Storage.Listener) = listeners.add(listener)

    override fun remove(listener: Storage.Listener) = listeners.remove(listener)
}

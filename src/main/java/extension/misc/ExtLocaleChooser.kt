/*
 * Applies a chosen language, read as a tag from Storage, to the process and to contexts. release
 * records the current locale as the fallback, parses the stored tag into chosenLocale, sets it
 * through Locale and notifies listeners; getLocaleResources and wrapContext then build resources
 * or contexts in that locale. inject puts the recorded locale back.
 */
package extension.misc

import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import androidx.appcompat.view.ContextThemeWrapper
import javax.inject.Inject
import skeleton.di.Component
import skeleton.di.Dependencies
import skeleton.log.Log
import skeleton.misc.LocaleChooser
import skeleton.system.Locale
import skeleton.system.Storage
import skeleton.util.Listeners

class ExtLocaleChooser : Component, LocaleChooser {

  companion object {
    const val SKELETON_MISC_LANGUAGE_TAG = "SKELETON_MISC_LANGUAGE_TAG"
  }

  @Inject
  protected lateinit var locale: Locale

  @Inject
  protected lateinit var storage: Storage

  /**
   * Fallback for a "default" tag and for tags that fail to parse.
   */
  private var defaultLocale: java.util.Locale? = null

  /**
   * Null until release parses a non-default tag; while null, resources and contexts pass through
   * unchanged.
   */
  private var chosenLocale: java.util.Locale? = null

  private val listeners = Listeners<LocaleChooser.Listener>(LocaleChooser::class.java)

  override fun add(listener: LocaleChooser.Listener) {
    listeners.add(listener)
  }

  override fun remove(listener: LocaleChooser.Listener) {
    listeners.remove(listener)
  }

  override fun getLocaleResources(context: Context): Resources =
    if (chosenLocale == null) {
      context.resources
    } else {
      // Works on a copy, so the context's own configuration is left untouched.
      val config = Configuration(context.resources.configuration)
      config.setLocale(chosenLocale)
      context.createConfigurationContext(config).resources
    }

  override fun wrapContext(context: Context): Context =
    if (chosenLocale == null) {
      context
    } else {
      val config = Configuration(context.resources.configuration)
      config.setLocale(chosenLocale)
      ContextThemeWrapper(context, null).apply { applyOverrideConfiguration(config) }
    }

  /**
   * An absent entry reads as "default".
   */
  protected fun getStoredTag(): String =
    storage.getString(SKELETON_MISC_LANGUAGE_TAG, default = "default")!!

  private fun parseLocale(string: String): java.util.Locale? =
    when {
      "default".equals(string, ignoreCase = true) -> {
        Log.info("returning default locale")
        defaultLocale
      }
      // Either separator splits: "de-AT" and "de_AT" both give Locale("de", "AT"), parts after the
      // second are ignored, and plain "fr" gives Locale("fr").
      string.contains("-") || string.contains("_") ->
        string.split("[\\-\\_]".toRegex()).let { java.util.Locale(it[0], it[1]) }
      else -> java.util.Locale(string)
    }

  /* Component */

  override fun inject(dependencies: Dependencies) {
    // recover state
    defaultLocale?.let { locale.setLocale(it) }
    // Cleared after restoring, so a repeated inject without a release leaves the locale alone.
    defaultLocale = null
  }

  override fun release(dependencies: Dependencies) {
    // store state
    defaultLocale = locale.getLocale()
    Log.info("storing default chosen locale: %s", defaultLocale)
    // With a stored "default" tag it returns here, so chosenLocale, the global locale and
    // listeners stay as they were.
    if ("default".equals(getStoredTag(), ignoreCase = true)) return // fast path for default locale
    val rawLocale = getStoredTag()
    val oldLocale = chosenLocale
    // Any error while parsing falls back to the locale just recorded.
    val newLocale = try {
      // parse raw locale
      parseLocale(rawLocale)
    } catch (e: Throwable) {
      Log.e(e, "failed setting chosen locale from %s - setting default locale", rawLocale)
      defaultLocale
    }
    // store new chosen locale
    chosenLocale = newLocale
    // Listeners below get the raw stored tag, not the parsed locale.
    Log.info("update chosen locale: %s => %s", oldLocale, newLocale)
    // update default locale statically
    newLocale?.let { locale.setLocale(it) }
    // notify listeners
    listeners.forEach { it.onLocaleChanged(rawLocale) }
  }

}

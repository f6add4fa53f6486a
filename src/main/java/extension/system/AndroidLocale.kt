package extension.system

import skeleton.system.Locale

/** The JVM's default locale, which the app's resources follow. */
class AndroidLocale : Locale {

    override fun getLocale(): java.util.Locale? = java.util.Locale.getDefault()

    override fun setLocale(locale: java.util.Locale) = java.util.Locale.setDefault(locale)
}

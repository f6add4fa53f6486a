package skeleton.system

/** The locale the app runs in. */
interface Locale {
    fun getLocale(): java.util.Locale?
    fun setLocale(locale: java.util.Locale)
}

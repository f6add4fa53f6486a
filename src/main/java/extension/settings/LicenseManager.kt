package extension.settings

import j.a.a.i.b

interface LicenseManager {

    fun createLicensesDialog(): b

    fun add(provider: Provider)

    fun remove(provider: Provider)

    data class ExtNotice(val name: String, val url: String, val copyright: String, val license: ExtLicense)

    interface Provider {

        fun getNotices(): List<ExtNotice>
    }
}

/*
 * Contract in which the caller adds and removes Providers that supply ExtNotice entries, and
 * createNotices returns a Notices model for the licenses dialog.
 */
package extension.settings

import de.psdev.licensesdialog.model.Notices

interface LicenseManager {

    fun createNotices(): Notices

    fun add(provider: Provider)

    fun remove(provider: Provider)

    data class ExtNotice(val name: String, val url: String, val copyright: String, val license: ExtLicense)

    interface Provider {

        fun getNotices(): List<ExtNotice>
    }
}

package extension.settings

import android.app.Activity
import androidx.appcompat.app.AlertDialog
import de.psdev.licensesdialog.LicensesDialog
import de.psdev.licensesdialog.model.Notice
import de.psdev.licensesdialog.model.Notices
import skeleton.misc.Dialogs
import skeleton.util.Listeners

/**
 * Gathers the notices of all providers for the licences dialog.
 */
class ExtLicenseManager : LicenseManager {

    private val providers = Listeners<LicenseManager.Provider>(LicenseManager::class.java)

    override fun createNotices(): Notices = Notices().apply {
        providers.forEach { provider ->
            provider.getNotices().forEach { addNotice(Notice(it.name, it.url, it.copyright, it.license.value)) }
        }
    }

    override fun add(provider: LicenseManager.Provider) {
        providers.add(provider)
    }

    override fun remove(provider: LicenseManager.Provider) {
        providers.remove(provider)
    }
}

/**
 * Shows the notices in the licences dialog of the given activity, through these dialogs. Without an
 * activity nothing is shown.
 */
fun Dialogs.showDialog(notices: Notices, activity: Activity?, onShow: ((AlertDialog) -> Unit)?) {
    activity ?: return
    // the library builds an AppCompat AlertDialog behind its Dialog return type
    show(LicensesDialog.Builder(activity).setNotices(notices).build().create() as AlertDialog, onShow)
}

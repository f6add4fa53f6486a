/*
 * Holds the collaborators used by the URL handler and the current presentation. The presentation
 * is null whenever no AccountServiceFragment is attached.
 */
package extension.account

import skeleton.config.AppConfig
import skeleton.main.BackStackLogic
import skeleton.search.SearchLogic
import skeleton.util.Presentable

class AccountServiceLogic(
    val backStackLogic: BackStackLogic,
    val appConfig: AppConfig,
    val searchLogic: SearchLogic) : Presentable<AccountServiceLogic.Presentation> {

    interface Presentation {
        fun reload()
        fun showService()
        fun openUrl(url: String)
    }

    override var presentation: Presentation? = null
}

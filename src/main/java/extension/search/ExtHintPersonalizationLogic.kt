/*
 * Supplies the search input hint, personalized with the current user's first and last name or a
 * logged-out text. Being registered with SessionDataLogic, it recomputes the hint on each user
 * change and pushes it to every registered listener.
 */
package extension.search

import skeleton.di.HandlerRegistry
import skeleton.lib.R
import skeleton.system.ResourceData
import skeleton.user.HintPersonalizationLogic
import skeleton.user.SessionDataLogic
import skeleton.user.UserInfo
import skeleton.util.Listeners

@HandlerRegistry(SessionDataLogic::class)
class ExtHintPersonalizationLogic(private val resourceData: ResourceData,
                                  private val sessionDataLogic: SessionDataLogic) : HintPersonalizationLogic, SessionDataLogic.Listener {
    private val listeners = Listeners<HintPersonalizationLogic.Listener>(HintPersonalizationLogic::class.java)

    /**
     * Login state alone changes nothing here; hint updates come only through onUserChanged.
     */
    override fun onLoginStateChanged(loggedIn: Boolean) {
    }

    override fun onUserChanged(user: UserInfo?) {
        listeners.forEach {
            it.onHintChanged(getHint())
        }
    }

    override fun add(listener: HintPersonalizationLogic.Listener) {
        listeners.add(listener)
    }

    override fun getHint(): String {
        // A null user means logged out, so the logged-out text is returned instead of a formatted
        // one.
        return sessionDataLogic.user?.let {
            resourceData.getFormattedString(R.string.top_search_input_message_logged_in, it.firstName, it.lastName)
        } ?: resourceData.getString(R.string.top_search_input_message_logged_out)
    }

    override fun remove(listener: HintPersonalizationLogic.Listener) {
        listeners.remove(listener)
    }
}

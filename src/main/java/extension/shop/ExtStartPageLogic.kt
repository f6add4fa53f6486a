/*
 * Keeps a deferred start page URL in Storage: setStartPageUrl stores it, getStartPageUrl returns
 * it, and clear removes it together with the changed flag.
 */
package extension.shop

import javax.inject.Inject
import skeleton.log.Log
import skeleton.shop.ShopLogic
import skeleton.shop.StartPageLogic
import skeleton.system.Storage

open class ExtStartPageLogic : StartPageLogic {

    @Inject lateinit var shopLogic: ShopLogic
    @Inject lateinit var storage: Storage

    /**
     * With no deferred URL stored, this falls back to shopLogic.startPageUrl only when the
     * START_PAGE_CHANGED flag is true, and otherwise returns null.
     */
    override fun getStartPageUrl(): String? =
            storage.getString(DEFERRED_START_PAGE, if (storage.getBoolean(START_PAGE_CHANGED, false)) shopLogic.startPageUrl else null)

    override fun setStartPageUrl(url: String) {
        Log.info("deferAsStartPage %s", url)
        storage.putString(DEFERRED_START_PAGE, url)
    }

    override fun clear() {
        storage.remove(START_PAGE_CHANGED)
        storage.remove(DEFERRED_START_PAGE)
    }

    companion object {
        const val START_PAGE_CHANGED = "extension.shop.START_PAGE_CHANGED"
        const val DEFERRED_START_PAGE = "extension.shop.DEFERRED_START_PAGE"
    }
}

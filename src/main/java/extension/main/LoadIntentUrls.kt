package extension.main

import android.content.Intent
import skeleton.di.HandlerRegistry
import skeleton.main.ContentLogic
import skeleton.main.IntentLogic
import skeleton.shop.ShopLogic

/**
 * Hands the URL an intent carries to ContentLogic. The intent that creates the activity without a
 * URL opens the shop's start page.
 */
@HandlerRegistry(IntentLogic::class)
class LoadIntentUrls(private val contentLogic: ContentLogic, private val shopLogic: ShopLogic) : IntentLogic.Listener {

    override fun onIntent(context: IntentLogic.Context, intent: Intent) {
        contentLogic.handleUrl(intent.dataString ?: if (context == IntentLogic.Context.CREATE) shopLogic.startPageUrl else null)
    }
}

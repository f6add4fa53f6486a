/*
 * Robolectric test that launching the main activity with a custom-scheme VIEW intent opens the
 * shop fragment. The intent's host is a percent-encoded path, and the shop must load that path,
 * decoded, under the stub server's base URL.
 */
package com.ralnenix.blossom.ogkitcompat.deeplinks

import android.content.Intent
import android.net.Uri
import extension.shop.ExtShopFragment
import main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import skeleton.lib.R
import stubs.server.StubServer

@RunWith(RobolectricTestRunner::class)
class HandleCustomSchemeLinksTest {

    init {
        StubServer.start()
    }

    @Test
    fun opensTheDecodedPathOfAnAppLinkOnTheShop() {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("ShopApp://%2Fshop%2Fproduct%2F1%3Fcolor%3Dred"))
        val activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        // Runs the posted main-thread work so the fragment transaction and the page load finish
        // before the container is inspected.
        ShadowLooper.idleMainLooper()
        val fragment = activity.supportFragmentManager.findFragmentById(R.id.main_fragment_container) as ExtShopFragment
        assertEquals("http://127.0.0.1:18080/shop/product/1?color=red", shadowOf(fragment.webView).lastLoadedUrl)
    }
}

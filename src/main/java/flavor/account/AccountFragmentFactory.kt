package flavor.account

import android.os.Bundle
import androidx.fragment.app.Fragment
import extension.account.AccountServicePagerAdapter
import extension.shop.ExtShopFragment

/** Makes the account tab's page: the shop page at the adapter's account URL. */
class AccountFragmentFactory(private val adapter: AccountServicePagerAdapter) {

    fun create(): Fragment = ExtShopFragment().apply {
        arguments = Bundle().apply { putString("url", adapter.accountUrl) }
    }
}

/*
 * Registers the account logic, its URL handler and the flavor's account handler, binding and
 * listener with the registry, so they can be resolved from it later.
 */
package extension.account

import flavor.account.AccountServiceBinding
import flavor.account.AccountServiceHandler
import flavor.account.AccountServiceListener
import skeleton.di.Registry

object ExtAccountServiceModule {
    @JvmStatic
    fun register(registry: Registry) {
        registry.register(AccountServiceLogic::class.java)
        registry.register(LoadAccountPageForAccountUrls::class.java)
        registry.register(AccountServiceHandler::class.java)
        registry.register(AccountServiceBinding::class.java)
        registry.register(AccountServiceListener::class.java)
    }
}

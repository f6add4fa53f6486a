package loading.navigation

import extension.navigation.NavigationServiceLoader
import extension.navigation.ServiceNavigationData
import skeleton.navigation.NavigationServiceLogic
import skeleton.network.Retrieval

/** Hands the loaded service navigation, with its section headers, to the service logic. */
class ServiceNavigationCallback(
    private val loader: NavigationServiceLoader,
    private val logic: NavigationServiceLogic
) : Retrieval.Callback<ServiceNavigationData> {

    override fun onResult(result: ServiceNavigationData) =
        logic.onResult(loader.converter.convert(result.navigationEntries ?: emptyList(), true))

    override fun onError(error: Throwable) = logic.onError(error)
}

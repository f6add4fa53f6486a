package skeleton.navigation

import skeleton.di.HandlerRegistry
import skeleton.Priority
import skeleton.config.AppConfig
import skeleton.config.AppConfigProvider
import skeleton.util.SortedSet

/**
 * Helper class allows consumers to append/remove static navigation content
 * to the assortment or service navigation
 */
@HandlerRegistry(AppConfigProvider::class)
@Priority(Priority.Value.BOOT)
class NavigationStaticEntries(
    private val navigationAssortmentLogic: NavigationAssortmentLogic,
    private val navigationServiceLogic: NavigationServiceLogic,
    private val navigationVersion: NavigationVersion
) : AppConfigProvider.Listener {

    /**
     * Holds every builder ever added; the per-logic builder lists are rebuilt from this on each
     * change.
     */
    private val staticEntriesBuilders = SortedSet<NavigationStaticEntriesBuilder>(NavigationLogic::class.java)

    private val navigationLogic = listOf(
        navigationAssortmentLogic, navigationServiceLogic
    )

    override fun onConfigChanged(appConfig: AppConfig) {
        // A new config may set or unset feature.new_navigation, which changes where SERVICE
        // builders belong, so all entries are reapplied.
        applyStaticEntries()
    }

    /**
     * Adds the [builder] and reapplies all static entries
     */
    fun add(builder: NavigationStaticEntriesBuilder) {
        staticEntriesBuilders.add(builder)
        applyStaticEntries()
    }

    /**
     * Removes the [builder] and reapplies all static entries
     */
    fun remove(builder: NavigationStaticEntriesBuilder) {
        staticEntriesBuilders.remove(builder)
        applyStaticEntries()
    }

    /**
     * Hands each builder to the navigation logic of its location; service entries
     * go to the assortment logic while the legacy navigation is active
     */
    private fun applyStaticEntries() {
        // Clearing first keeps reapplying repeatable; otherwise every add, remove or config change
        // would add each builder to a logic again.
        navigationLogic.forEach { it.staticEntriesBuilders.list.clear() }
        staticEntriesBuilders.forEach { builder ->
            val logic = when (builder.location) {
                StaticEntriesLocation.ASSORTMENT -> navigationAssortmentLogic
                StaticEntriesLocation.SERVICE -> {
                    // While legacy navigation is active, service entries show up in the assortment
                    // navigation.
                    if (navigationVersion.isLegacyNavigation()) navigationAssortmentLogic else navigationServiceLogic
                }
            }
            logic.add(builder)
        }
    }
}

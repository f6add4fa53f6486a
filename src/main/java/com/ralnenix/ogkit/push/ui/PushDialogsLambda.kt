/*
 * Runs one of many small callbacks, chosen by the classId given at construction: Koin module
 * builders, element catalog registrations, Compose semantics setters and state reducers. Each
 * branch casts p1 to the type that branch expects. A caller must therefore pair each classId with
 * the matching argument type, or the cast throws ClassCastException. Module branches only register
 * definitions; the instances come from PushKoinModuleLambda, GalleryPagerLambda and
 * UiKoinModuleLambda objects cast through asDefinition. Branches 18 to 20 return a modified copy
 * of the state they receive, and all other branches return Unit.
 */
package com.ralnenix.ogkit.push.ui

import android.content.Context
import android.webkit.CookieManager
import androidx.compose.ui.semantics.CollectionInfo
import androidx.compose.ui.semantics.SemanticsConfiguration
import androidx.compose.ui.semantics.collectionInfo
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.isTraversalGroup
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.semantics.traversalIndex
import androidx.datastore.core.DataStore
import app.AppModuleRegistry
import com.google.android.play.core.review.zzd
import com.ralnenix.ogkit.base.configuration.features.BaseUrlFeatureConfiguration
import com.ralnenix.ogkit.base.tenant.Tenant
import com.ralnenix.ogkit.bottomNavigation.navigation.BottomNavigationController
import com.ralnenix.ogkit.bottomNavigation.navigation.BottomNavigationUrlHandler
import com.ralnenix.ogkit.bottomNavigation.navigation.TabInfoProvider
import com.ralnenix.ogkit.checkout.completed.CheckoutCompletedHandler
import com.ralnenix.ogkit.gallery.GalleryPagerLambda
import com.ralnenix.ogkit.navigation.ARUrlHandler
import com.ralnenix.ogkit.navigation.DeeplinkListener
import com.ralnenix.ogkit.navigation.DeeplinkListenerImpl
import com.ralnenix.ogkit.navigation.DefaultCustomTabUrlHandler
import com.ralnenix.ogkit.navigation.ExternalDefaultAppSchemeUrlHandler
import com.ralnenix.ogkit.navigation.ExternalWebUrlHandler
import com.ralnenix.ogkit.navigation.InternalAppSchemeUrlHandler
import com.ralnenix.ogkit.navigation.NavGraphContributor
import com.ralnenix.ogkit.navigation.NavigationViewModel
import com.ralnenix.ogkit.navigation.Navigator
import com.ralnenix.ogkit.navigation.TabInvalidator
import com.ralnenix.ogkit.navigation.TenantChangeUrlHandler
import com.ralnenix.ogkit.navigation.UrlHandler
import com.ralnenix.ogkit.network.BasicAuthNetworkInterceptorContributor
import com.ralnenix.ogkit.network.DefaultSessionProvider
import com.ralnenix.ogkit.network.NetworkHeaderProvider
import com.ralnenix.ogkit.network.NetworkInterceptorContributor
import com.ralnenix.ogkit.network.OkHttpClientProvider
import com.ralnenix.ogkit.network.RetrofitProvider
import com.ralnenix.ogkit.network.SessionRepository
import com.ralnenix.ogkit.network.SslOkHttpConfigurator
import com.ralnenix.ogkit.onboarding.OnboardingElementCatalogContributor
import com.ralnenix.ogkit.onboarding.OnboardingRepository
import com.ralnenix.ogkit.onboarding.OnboardingSplashContributor
import com.ralnenix.ogkit.onboarding.OnboardingViewModel
import com.ralnenix.ogkit.onboarding.elements.`ComposableSingletons$OnboardingBackgroundKt`
import com.ralnenix.ogkit.onboarding.elements.`ComposableSingletons$OnboardingLocaleIndicatorKt`
import com.ralnenix.ogkit.onboarding.elements.`ComposableSingletons$OnboardingScreenKt`
import com.ralnenix.ogkit.onboarding.elements.OnboardingBackgroundSpec
import com.ralnenix.ogkit.onboarding.elements.OnboardingLocaleIndicatorSpec
import com.ralnenix.ogkit.onboarding.elements.OnboardingScreenSpec
import com.ralnenix.ogkit.printing.Printing
import com.ralnenix.ogkit.push.PushKoinModuleLambda
import com.ralnenix.ogkit.push.data.HandleDisplayPushPromotionLayer
import com.ralnenix.ogkit.push.data.PushOptInLocalDataSource
import com.ralnenix.ogkit.push.data.PushOptInRepository
import com.ralnenix.ogkit.push.data.PushSystemDataSource
import com.ralnenix.ogkit.push.ui.navigation.PushNavGraphContributor
import com.ralnenix.ogkit.push.ui.navigation.PushNavigator
import com.ralnenix.ogkit.push.ui.pushoptin.CustomPromotionLayerDataRepository
import com.ralnenix.ogkit.push.ui.pushoptin.PushOptInContract
import com.ralnenix.ogkit.push.ui.pushoptin.PushOptInViewModel
import com.ralnenix.ogkit.push.ui.settings.PushSettingsContract
import com.ralnenix.ogkit.push.ui.settings.PushSettingsViewModel
import com.ralnenix.ogkit.review.AppReviewCheckoutCompletedHandler
import com.ralnenix.ogkit.review.AppReviewPermission
import com.ralnenix.ogkit.review.AppReviewUrlHandler
import com.ralnenix.ogkit.review.PlayStoreInAppReview
import com.ralnenix.ogkit.sharing.Sharing
import com.ralnenix.ogkit.splash.SplashContributor
import com.ralnenix.ogkit.splash.SplashDeepLinkProvider
import com.ralnenix.ogkit.splash.SplashViewModel
import com.ralnenix.ogkit.tenantselection.`ComposableSingletons$TenantSelectionUiKt`
import com.ralnenix.ogkit.tenantselection.TenantSelectionDialogSpec
import com.ralnenix.ogkit.tenantselection.TenantSelectionElementCatalogContributor
import com.ralnenix.ogkit.tenantselection.TenantSelectionViewModel
import com.ralnenix.ogkit.tracking.api.TrackingDealer
import com.ralnenix.ogkit.tracking.api.TrackingInitializer
import com.ralnenix.ogkit.tracking.api.consent.TrackingConsent
import com.ralnenix.ogkit.tracking.api.consent.TrackingConsentLocalDataSource
import com.ralnenix.ogkit.ui.UiKoinModuleLambda
import com.ralnenix.ogkit.ui.catalog.CatalogScope
import com.ralnenix.ogkit.ui.catalog.ElementCatalogContributorImpl
import com.ralnenix.ogkit.ui.catalog.MutableElementCatalog
import io.ktor.http.openSystemSettings
import okhttp3.Authenticator
import okhttp3.CookieJar
import org.koin.core.definition.Definition
import org.koin.core.module.Module
import org.koin.core.qualifier.StringQualifier
import org.koin.dsl.bind
import retrofit2.Retrofit

/**
 * The only state is classId, so an instance runs the same branch on every call and can be invoked
 * any number of times.
 */
class PushDialogsLambda(private val classId: Int) :
    Function1<Any?, Any?> {
    /**
     * Dispatch depends on classId alone. Values outside 0 to 28, including negatives, reach the
     * else branch, which treats p1 as a SemanticsConfiguration.
     */
    override fun invoke(p1: Any?): Any? {
        return when (classId) {
            0 -> {
                val context = p1 as Context
                // Delegates entirely to the Context extension imported from io.ktor.http and
                // returns Unit instead of that call's result.
                context.openSystemSettings()
                Unit
            }

            1 -> {
                val configuration = p1 as SemanticsConfiguration
                configuration.contentDescription = ""
                Unit
            }

            2 -> {
                val configuration = p1 as SemanticsConfiguration
                // Marks the node as a heading for accessibility services; branches 9 and 15 do
                // exactly the same, so any of the three ids gives this behaviour.
                configuration.heading()
                Unit
            }

            3 -> {
                // Navigation module
                val module = p1 as Module
                // A single makes Koin build one Navigator on first request and hand that same
                // object to every later caller. The factory entries below create a new instance on
                // each lookup instead.
                module.single<Navigator>(definition = GalleryPagerLambda(23).asDefinition())
                module.factory<NavigationViewModel>(definition = GalleryPagerLambda(27).asDefinition())
                // bind adds DeeplinkListener as a second type for this definition, so code asking
                // for the interface receives a DeeplinkListenerImpl.
                module.factory<DeeplinkListenerImpl>(definition = GalleryPagerLambda(28).asDefinition()) bind
                    DeeplinkListener::class
                // This and the following handlers all bind to UrlHandler, so Koin holds several
                // definitions under that one secondary type. A getAll lookup of UrlHandler
                // collects each of them, plus the push and app review handlers from branches 14
                // and 21 when those modules are loaded.
                module.factory<TenantChangeUrlHandler>(definition = GalleryPagerLambda(29).asDefinition()) bind
                    UrlHandler::class
                module.factory<ExternalWebUrlHandler>(definition = PushKoinModuleLambda(1).asDefinition()) bind
                    UrlHandler::class
                module.factory<InternalAppSchemeUrlHandler>(definition = PushKoinModuleLambda(2).asDefinition()) bind
                    UrlHandler::class
                module.factory<ARUrlHandler>(definition = GalleryPagerLambda(19).asDefinition()) bind
                    UrlHandler::class
                module.factory<ExternalDefaultAppSchemeUrlHandler>(definition = GalleryPagerLambda(20).asDefinition()) bind
                    UrlHandler::class
                module.factory<DefaultCustomTabUrlHandler>(definition = GalleryPagerLambda(21).asDefinition()) bind
                    UrlHandler::class
                // BottomNavigationController and TabInvalidator are singletons, while
                // TabInfoProvider is a factory, so only the provider is rebuilt on each lookup.
                module.single<BottomNavigationController>(definition = GalleryPagerLambda(22).asDefinition())
                module.factory<TabInfoProvider>(definition = GalleryPagerLambda(24).asDefinition())
                module.single<TabInvalidator>(definition = GalleryPagerLambda(25).asDefinition())
                // Unlike the other UrlHandler bindings in this branch, this one is a single, so
                // repeated UrlHandler lookups return the same BottomNavigationUrlHandler object.
                module.single<BottomNavigationUrlHandler>(definition = GalleryPagerLambda(26).asDefinition()) bind
                    UrlHandler::class
                Unit
            }

            4 -> {
                // Network module
                val module = p1 as Module
                // Every network definition here except the scoped Retrofit is a single, so the
                // cookie jar, authenticator, OkHttp client provider and Retrofit provider are each
                // shared by all Koin consumers.
                module.single<SessionRepository>(definition = PushKoinModuleLambda(5).asDefinition())
                module.single<DefaultSessionProvider>(definition = PushKoinModuleLambda(7).asDefinition())
                module.single<NetworkHeaderProvider>(definition = PushKoinModuleLambda(8).asDefinition())
                module.single<CookieManager>(definition = PushKoinModuleLambda(9).asDefinition())
                module.single<CookieJar>(definition = PushKoinModuleLambda(10).asDefinition())
                module.single<Authenticator>(definition = PushKoinModuleLambda(11).asDefinition())
                module.single<OkHttpClientProvider>(definition = PushKoinModuleLambda(12).asDefinition())
                module.single<RetrofitProvider>(definition = PushKoinModuleLambda(13).asDefinition())
                module.single<SslOkHttpConfigurator>(definition = PushKoinModuleLambda(3).asDefinition())
                // Bound to NetworkInterceptorContributor, so lookups by the contributor type find
                // the basic auth contributor too.
                module.single<BasicAuthNetworkInterceptorContributor>(definition = PushKoinModuleLambda(4).asDefinition()) bind
                    NetworkInterceptorContributor::class
                // Retrofit is scoped to BaseUrlFeatureConfiguration. Each scope instance created
                // for that type gets its own Retrofit, reused only within that scope. Resolving
                // Retrofit from outside such a scope does not see this definition.
                module.scope<BaseUrlFeatureConfiguration> {
                    scoped<Retrofit>(definition = PushKoinModuleLambda(6).asDefinition())
                }
                Unit
            }

            5 -> {
                // Onboarding element catalog
                val catalog = p1 as MutableElementCatalog
                // The three registrations in this branch repeat one pattern with different spec
                // classes: build a CatalogScope, derive a key, then merge new content into the
                // emitters map under that key.
                val backgroundContent = `ComposableSingletons$OnboardingBackgroundKt`.`lambda$1503617226`
                val backgroundScope = CatalogScope(catalog)
                // The key comes from the catalog, the constant 2, the spec class and a null ID;
                // the string embeds the spec's class name and the scope's text form.
                val backgroundKey = AppModuleRegistry.catalogKey(
                    catalog,
                    2,
                    "Catalog - register ${OnboardingBackgroundSpec::class.java.name}, with ID null in scope $backgroundScope",
                    OnboardingBackgroundSpec::class.java,
                    null
                )
                // emitters is read once, so all three specs write into the same map, and the empty
                // list is shared as the default for every lookup.
                val emitters = catalog.emitters
                val list = emptyList<Any>()
                // With getOrDefault, a first registration for this key combines with an empty
                // list, while a repeated registration keeps the earlier entries in the combined
                // value instead of overwriting them.
                val backgroundExisting = emitters.getOrDefault(backgroundKey, list)
                // put replaces the map entry with the combined value; removing the getOrDefault
                // merge would drop anything registered earlier under the same key.
                emitters.put(
                    backgroundKey,
                    AppModuleRegistry.emitters(backgroundScope, backgroundContent) + backgroundExisting
                )
                val localeIndicatorContent =
                    `ComposableSingletons$OnboardingLocaleIndicatorKt`.`_lambda$_2040648743`
                val localeIndicatorScope = CatalogScope(catalog)
                val localeIndicatorKey = AppModuleRegistry.catalogKey(
                    catalog,
                    2,
                    "Catalog - register ${OnboardingLocaleIndicatorSpec::class.java.name}, with ID null in scope $localeIndicatorScope",
                    OnboardingLocaleIndicatorSpec::class.java,
                    null
                )
                // Looked up under its own key, so entries for the background spec do not affect
                // the locale indicator entry.
                val localeIndicatorExisting = emitters.getOrDefault(localeIndicatorKey, list)
                emitters.put(
                    localeIndicatorKey,
                    AppModuleRegistry.emitters(localeIndicatorScope, localeIndicatorContent) + localeIndicatorExisting
                )
                val screenContent = `ComposableSingletons$OnboardingScreenKt`.`_lambda$_1936583088`
                val screenScope = CatalogScope(catalog)
                val screenKey = AppModuleRegistry.catalogKey(
                    catalog,
                    2,
                    "Catalog - register ${OnboardingScreenSpec::class.java.name}, with ID null in scope $screenScope",
                    OnboardingScreenSpec::class.java,
                    null
                )
                val screenExisting = emitters.getOrDefault(screenKey, list)
                emitters.put(
                    screenKey,
                    AppModuleRegistry.emitters(screenScope, screenContent) + screenExisting
                )
                Unit
            }

            6 -> {
                // Onboarding module
                val module = p1 as Module
                // The qualifier keeps this DataStore singleton apart from the ones named
                // push_opt_in and coolDownAppReviewPermission in other branches. A consumer must
                // pass the same StringQualifier to get this store.
                module.single<DataStore<*>>(
                    qualifier = StringQualifier("onboarding_state"),
                    definition = PushKoinModuleLambda(14).asDefinition()
                )
                module.single<OnboardingRepository>(definition = PushKoinModuleLambda(15).asDefinition())
                // Bound to ElementCatalogContributorImpl, the same secondary type as the tenant
                // selection contributor in branch 25, so a lookup of all such contributors can
                // include both.
                module.factory<OnboardingElementCatalogContributor>(definition = PushKoinModuleLambda(16).asDefinition()) bind
                    ElementCatalogContributorImpl::class
                // A single bound to SplashContributor, so lookups by that type return this one
                // shared instance.
                module.single<OnboardingSplashContributor>(definition = PushKoinModuleLambda(17).asDefinition()) bind
                    SplashContributor::class
                module.factory<OnboardingViewModel>(definition = PushKoinModuleLambda(18).asDefinition())
                Unit
            }

            7 -> {
                val configuration = p1 as SemanticsConfiguration
                // isTraversalGroup groups this node's children for accessibility ordering.
                // testTagsAsResourceId exposes test tags in this subtree as resource IDs to UI
                // Automator based tests.
                configuration.isTraversalGroup = true
                configuration.testTagsAsResourceId = true
                Unit
            }

            8 -> {
                val configuration = p1 as SemanticsConfiguration
                // traversalIndex orders siblings within a traversal group, lower values first.
                // 1.0f places this node after a sibling set to 0f, such as one configured by
                // branch 27.
                configuration.traversalIndex = 1.0f
                Unit
            }

            9 -> {
                val configuration = p1 as SemanticsConfiguration
                configuration.heading()
                Unit
            }

            10 -> {
                val configuration = p1 as SemanticsConfiguration
                // Branches 10 to 12 give the three onboarding buttons distinct test tags. With
                // testTagsAsResourceId set on an ancestor, UI tests can locate the buttons by
                // these strings.
                configuration.testTag = "onboarding_button_login"
                Unit
            }

            11 -> {
                val configuration = p1 as SemanticsConfiguration
                configuration.testTag = "onboarding_button_register"
                Unit
            }

            12 -> {
                val configuration = p1 as SemanticsConfiguration
                configuration.testTag = "onboarding_button_goToShop"
                Unit
            }

            13 -> {
                // Printing module
                val module = p1 as Module
                // Registered as a factory, so each request for Printing builds a new object.
                module.factory<Printing>(definition = PushKoinModuleLambda(19).asDefinition())
                Unit
            }

            14 -> {
                // Push module
                val module = p1 as Module
                // PushNavigator is a single while both push view models are factories, so every
                // lookup yields a fresh view model but the same navigator.
                module.single<PushNavigator>(definition = PushKoinModuleLambda(0).asDefinition())
                module.single<PushNavGraphContributor>(definition = PushKoinModuleLambda(25).asDefinition()) bind
                    NavGraphContributor::class
                module.factory<PushOptInViewModel>(definition = PushKoinModuleLambda(26).asDefinition())
                module.factory<PushSettingsViewModel>(definition = PushKoinModuleLambda(27).asDefinition())
                // Qualified as push_opt_in, so it never collides with the other DataStore
                // singletons; consumers must request it with that exact qualifier.
                module.single<DataStore<*>>(
                    qualifier = StringQualifier("push_opt_in"),
                    definition = PushKoinModuleLambda(28).asDefinition()
                )
                module.factory<PushOptInLocalDataSource>(definition = PushKoinModuleLambda(29).asDefinition())
                module.factory<PushSystemDataSource>(definition = UiKoinModuleLambda(1).asDefinition())
                module.single<PushOptInRepository>(definition = PushKoinModuleLambda(20).asDefinition())
                // Bound to CheckoutCompletedHandler, as is AppReviewCheckoutCompletedHandler in
                // branch 21, so a lookup of all checkout completion handlers finds both.
                module.factory<PushCheckoutCompletedHandler>(definition = PushKoinModuleLambda(21).asDefinition()) bind
                    CheckoutCompletedHandler::class
                // A single bound to UrlHandler, which puts it in the same collection as the
                // navigation branch's handlers.
                module.single<HandleDisplayPushPromotionLayer>(definition = PushKoinModuleLambda(22).asDefinition()) bind
                    UrlHandler::class
                module.single<CustomPromotionLayerDataRepository>(definition = PushKoinModuleLambda(23).asDefinition())
                // Requests for LinkToSystemSettingsDialog resolve to this one shared
                // OGLinkToSystemSettingsDialog instance.
                module.single<OGLinkToSystemSettingsDialog>(definition = PushKoinModuleLambda(24).asDefinition()) bind
                    LinkToSystemSettingsDialog::class
                Unit
            }

            15 -> {
                val configuration = p1 as SemanticsConfiguration
                configuration.heading()
                Unit
            }

            16 -> {
                val configuration = p1 as SemanticsConfiguration
                // CollectionInfo(4, 0) declares a row count of 4 and a column count of 0, so
                // accessibility services can treat the node as a collection of four rows.
                configuration.collectionInfo = CollectionInfo(4, 0)
                Unit
            }

            17 -> {
                val configuration = p1 as SemanticsConfiguration
                configuration.testTagsAsResourceId = true
                Unit
            }

            // Branches 18 to 20 are state reducers. Each returns the result of copy with one flag
            // forced, here isOptedIn set to false, and leaves the input object untouched.
            18 -> {
                (p1 as PushOptInContract.State).copy(isOptedIn = false)
            }

            19 -> {
                // Sets isEnabled to false; branch 20 is the counterpart that sets it back to true.
                val state = p1 as PushSettingsContract.State
                state.copy(isEnabled = false)
            }

            20 -> {
                (p1 as PushSettingsContract.State).copy(isEnabled = true)
            }

            21 -> {
                // App review module
                val module = p1 as Module
                // Registered as a single, so one instance serves every lookup of that type.
                module.single<zzd>(definition = UiKoinModuleLambda(3).asDefinition())
                // The coolDownAppReviewPermission qualifier separates this store from the other
                // DataStore singletons; consumers must use the same qualifier.
                module.single<DataStore<*>>(
                    qualifier = StringQualifier("coolDownAppReviewPermission"),
                    definition = UiKoinModuleLambda(4).asDefinition()
                )
                module.factory<AppReviewPermission>(definition = UiKoinModuleLambda(5).asDefinition())
                module.single<PlayStoreInAppReview>(definition = UiKoinModuleLambda(6).asDefinition())
                module.factory<AppReviewCheckoutCompletedHandler>(definition = UiKoinModuleLambda(7).asDefinition()) bind
                    CheckoutCompletedHandler::class
                // Bound to UrlHandler, so it is gathered together with the navigation and push
                // handlers in a getAll lookup.
                module.single<AppReviewUrlHandler>(definition = UiKoinModuleLambda(8).asDefinition()) bind
                    UrlHandler::class
                Unit
            }

            22 -> {
                // Sharing module
                val module = p1 as Module
                module.factory<Sharing>(definition = UiKoinModuleLambda(9).asDefinition())
                Unit
            }

            23 -> {
                // Splash module
                val module = p1 as Module
                // Both splash definitions are factories, so every lookup creates a new
                // SplashDeepLinkProvider or SplashViewModel.
                module.factory<SplashDeepLinkProvider>(definition = UiKoinModuleLambda(10).asDefinition())
                module.factory<SplashViewModel>(definition = UiKoinModuleLambda(11).asDefinition())
                Unit
            }

            24 -> {
                // Tenant selection element catalog
                val catalog = p1 as MutableElementCatalog
                val dialogContent = `ComposableSingletons$TenantSelectionUiKt`.`lambda$1276980629`
                val scope = CatalogScope(catalog)
                val key = AppModuleRegistry.catalogKey(
                    catalog,
                    2,
                    "Catalog - register ${TenantSelectionDialogSpec::class.java.name}, with ID null in scope $scope",
                    TenantSelectionDialogSpec::class.java,
                    null
                )
                val emitters = catalog.emitters
                // Uses the same merge as the onboarding registrations: any entry already under
                // this key is combined with the new emitters rather than replaced.
                val existing = emitters.getOrDefault(key, emptyList())
                emitters.put(key, AppModuleRegistry.emitters(scope, dialogContent) + existing)
                Unit
            }

            25 -> {
                // Tenant selection module
                val module = p1 as Module
                module.factory<TenantSelectionViewModel>(definition = UiKoinModuleLambda(12).asDefinition())
                module.factory<TenantSelectionElementCatalogContributor>(definition = UiKoinModuleLambda(13).asDefinition()) bind
                    ElementCatalogContributorImpl::class
                Unit
            }

            26 -> {
                // Only checks that p1 is a Tenant and throws ClassCastException otherwise; the
                // value is not read further, and Unit is returned.
                p1 as Tenant
                Unit
            }

            27 -> {
                val configuration = p1 as SemanticsConfiguration
                configuration.isTraversalGroup = true
                // Index 0f puts this group ahead of a sibling given 1.0f by branch 8 when both
                // share a parent traversal group.
                configuration.traversalIndex = 0.0f
                Unit
            }

            28 -> {
                // Tracking module
                val module = p1 as Module
                // Unlike the DataStore singletons in branches 6, 14 and 21, this one has no
                // qualifier, so it answers plain DataStore lookups.
                module.single<DataStore<*>>(definition = UiKoinModuleLambda(14).asDefinition())
                module.single<TrackingConsentLocalDataSource>(definition = UiKoinModuleLambda(15).asDefinition())
                module.single<TrackingConsent>(definition = UiKoinModuleLambda(16).asDefinition())
                module.single<TrackingDealer>(definition = UiKoinModuleLambda(17).asDefinition())
                // createdAtStart makes Koin build TrackingInitializer eagerly when the Koin
                // application starts, instead of waiting for the first request.
                module.single<TrackingInitializer>(
                    createdAtStart = true,
                    definition = UiKoinModuleLambda(18).asDefinition()
                )
                Unit
            }

            else -> {
                // Reached by every classId not listed above, and it behaves exactly like branch
                // 17.
                val configuration = p1 as SemanticsConfiguration
                configuration.testTagsAsResourceId = true
                Unit
            }
        }
    }

    // The definition lambdas are untyped, so they are cast to the registered type.
    @Suppress("UNCHECKED_CAST")
    private fun <T> Any.asDefinition(): Definition<T> = this as Definition<T>
}

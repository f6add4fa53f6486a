/*
 * Implements one Function1 whose behaviour is chosen by the integer classId fixed at construction,
 * so a single class serves many small callbacks: Koin module bodies that declare singles and
 * factories, catalog blocks that add composable entries to a MutableElementCatalog, Compose
 * semantics and focus configurators, and Ktor client and plugin setup. Each call casts its
 * argument to the type its branch expects, then either changes that object or does nothing, and
 * returns Unit. Beyond the argument itself, the only state touched is the emitters map of a
 * passed-in catalog, where new registrations are prepended. Ids 0 through 28 are handled
 * explicitly, and every other id falls to the plugin-hook branch.
 */
package io.ktor.client

import android.view.Window

import androidx.activity.compose.OnBackInstanceJobLambda
import androidx.compose.ui.focus.FocusProperties
import androidx.compose.ui.semantics.SemanticsConfiguration
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.hideFromAccessibility
import androidx.compose.ui.semantics.isTraversalGroup
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.semantics.traversalIndex
import androidx.room.util.TableInfoKt

import app.SyntheticOutline0
import coil3.compose.AsyncImagePainter

import com.google.android.play.core.appupdate.zzg
import com.ralnenix.appkit.l10n.OGL10n
import com.ralnenix.ogkit.navigation.NavGraphContributor
import com.ralnenix.ogkit.navigation.UrlHandler
import com.ralnenix.ogkit.ui.ComposeThemeProvider
import com.ralnenix.ogkit.ui.UiKoinModuleLambda
import com.ralnenix.ogkit.ui.catalog.CatalogScope
import com.ralnenix.ogkit.ui.catalog.ElementCatalogContributorImpl
import com.ralnenix.ogkit.ui.catalog.MutableElementCatalog
import com.ralnenix.ogkit.ui.catalog.elements.ButtonElementCatalogContributor
import com.ralnenix.ogkit.ui.catalog.elements.`ComposableSingletons$ButtonsKt`
import com.ralnenix.ogkit.ui.catalog.elements.`ComposableSingletons$ListItemKt`
import com.ralnenix.ogkit.ui.catalog.elements.`ComposableSingletons$SwitchKt`
import com.ralnenix.ogkit.ui.catalog.elements.ListItemCatalogContributor
import com.ralnenix.ogkit.ui.catalog.elements.PrimaryButtonSpec
import com.ralnenix.ogkit.ui.catalog.elements.SecondaryButtonSpec
import com.ralnenix.ogkit.ui.catalog.elements.SwitchElementCatalogContributor
import com.ralnenix.ogkit.ui.catalog.elements.SwitchSpec
import com.ralnenix.ogkit.ui.catalog.elements.TertiaryButtonSpec
import com.ralnenix.ogkit.ui.catalog.elements.appbar.`ComposableSingletons$AppBarActionKt`
import com.ralnenix.ogkit.ui.catalog.elements.appbar.`ComposableSingletons$TopAppBarKt`
import com.ralnenix.ogkit.ui.catalog.elements.appbar.`ComposableSingletons$TopAppBarNavigationIconKt`
import com.ralnenix.ogkit.ui.catalog.elements.appbar.`ComposableSingletons$TopAppBarTitleKt`
import com.ralnenix.ogkit.ui.catalog.elements.appbar.TopAppBarActionSpec
import com.ralnenix.ogkit.ui.catalog.elements.appbar.TopAppBarCatalogContributor
import com.ralnenix.ogkit.ui.catalog.elements.appbar.TopAppBarNavigationIconSpec
import com.ralnenix.ogkit.ui.catalog.elements.appbar.TopAppBarSpec
import com.ralnenix.ogkit.ui.catalog.elements.appbar.TopAppBarTitleSpec
import com.ralnenix.ogkit.ui.resilience.`ComposableSingletons$ErrorHandlingKt`
import com.ralnenix.ogkit.ui.resilience.ErrorImageSpec
import com.ralnenix.ogkit.ui.resilience.ErrorUISpec
import com.ralnenix.ogkit.ui.theme.OGThemeConfiguration
import com.ralnenix.ogkit.ui.util.AccessibilityAnnouncer
import com.ralnenix.ogkit.update.AppUpdateElementCatalogContributor
import com.ralnenix.ogkit.update.AppUpdateProvider
import com.ralnenix.ogkit.update.AppUpdateRepository
import com.ralnenix.ogkit.update.AppUpdateViewModel
import com.ralnenix.ogkit.update.`ComposableSingletons$AppUpdateElementCatalogContributorKt`
import com.ralnenix.ogkit.update.ForceUpdateIconSpec
import com.ralnenix.ogkit.update.external.FeatureConfigAppUpdateProvider
import com.ralnenix.ogkit.update.inapp.InAppUpdateRepository
import com.ralnenix.ogkit.web.FallbackUrlProvider
import com.ralnenix.ogkit.web.UrlToTitleMapping
import com.ralnenix.ogkit.web.WebDiagnosticsRepository
import com.ralnenix.ogkit.web.WebDiagnosticsRepositoryImpl
import com.ralnenix.ogkit.web.WebFragmentUrlHandler
import com.ralnenix.ogkit.web.WebNavGraphContributor
import com.ralnenix.ogkit.web.ui.`ComposableSingletons$WebElementCatalogContributorKt`
import com.ralnenix.ogkit.web.ui.WebElementCatalogContributor
import com.ralnenix.ogkit.web.ui.WebFragmentViewModel
import com.ralnenix.ogkit.web.webview.OGKitWebView
import com.ralnenix.ogkit.web.webview.SslWebViewErrorHandler
import com.ralnenix.ogkit.web.webview.WebViewClientCallback
import com.ralnenix.ogkit.web.webview.WebViewModelDependencies
import com.ralnenix.ogkit.web.webview.cookie.FlushCookieOnPageFinished
import com.ralnenix.ogkit.web.webview.fullscreen.WebFullscreenViewController

import io.ktor.client.engine.cio.CIOEngineConfig
import io.ktor.client.plugins.BodyProgressLambda
import io.ktor.client.plugins.ReceiveError
import io.ktor.client.plugins.api.ClientPluginBuilder
import io.ktor.client.plugins.defaultTransformers
import io.ktor.http.cio.HttpParserLambda

import org.koin.core.definition.Definition
import org.koin.core.module.Module
import org.koin.dsl.bind

/**
 * classId is the only field and never changes, so an instance behaves the same on every call. The
 * caller must pair the id with an argument of the type that branch casts to, because a mismatched
 * argument fails the cast with ClassCastException before any side effect happens.
 */
class DispatchLambda(val classId: Int) : Function1<Any?, Unit> {
    @Suppress("UNCHECKED_CAST")
    override operator fun invoke(p1: Any?): Unit = when (classId) {
            0 -> run {
                // Installs Ktor's default body transformers on this client.
                p1 as HttpClient
                p1.defaultTransformers()
            }
            1 -> run {
                // Exposes Compose test tags as Android resource ids, so UI automation outside
                // Compose can find nodes by tag. Branches 2 and 14 do exactly the same thing under
                // their own ids.
                p1 as SemanticsConfiguration
                p1.testTagsAsResourceId = true
            }
            2 -> run {
                p1 as SemanticsConfiguration
                p1.testTagsAsResourceId = true
            }
            3 -> run {
                // Koin module body. Each single declares one instance that is shared by everything
                // resolving that type, and the Definition for it comes from UiKoinModuleLambda
                // with the id shown. The casts do not check the generic type argument.
                p1 as Module
                p1.single<OGL10n>(definition = UiKoinModuleLambda(0, 0) as Definition<OGL10n>)
                p1.single<OGThemeConfiguration>(
                    definition = UiKoinModuleLambda(19, 0) as Definition<OGThemeConfiguration>
                )
                p1.single<ComposeThemeProvider>(
                    definition = UiKoinModuleLambda(20, 0) as Definition<ComposeThemeProvider>
                )
                p1.single<AccessibilityAnnouncer>(
                    definition = UiKoinModuleLambda(21, 0) as Definition<AccessibilityAnnouncer>
                )
                // Needed because the last single call returns a Koin definition value, and this
                // branch must yield Unit to match invoke's declared type.
                Unit
            }
            4 -> run {
                // Each contributor is a factory, so every resolution builds a new instance. bind
                // also registers it under ElementCatalogContributorImpl, so it can be resolved by
                // that type as well as by its own class.
                p1 as Module
                p1.factory<SwitchElementCatalogContributor>(
                    definition = UiKoinModuleLambda(22, 0) as Definition<SwitchElementCatalogContributor>
                ) bind ElementCatalogContributorImpl::class
                p1.factory<ButtonElementCatalogContributor>(
                    definition = UiKoinModuleLambda(23, 0) as Definition<ButtonElementCatalogContributor>
                ) bind ElementCatalogContributorImpl::class
                p1.factory<ListItemCatalogContributor>(
                    definition = UiKoinModuleLambda(24, 0) as Definition<ListItemCatalogContributor>
                ) bind ElementCatalogContributorImpl::class
                p1.factory<TopAppBarCatalogContributor>(
                    definition = UiKoinModuleLambda(25, 0) as Definition<TopAppBarCatalogContributor>
                ) bind ElementCatalogContributorImpl::class
                // The catalog is a single, so every contributor resolving it from the same Koin
                // context writes into one shared MutableElementCatalog.
                p1.single<MutableElementCatalog>(
                    definition = UiKoinModuleLambda(26, 0) as Definition<MutableElementCatalog>
                )
                Unit
            }
            5 -> run {
                // Registers three button entries in turn. Each one makes its own CatalogScope,
                // builds a key and prepends to emitters, and branches 6, 7, 8, 19 and 23 repeat
                // the same steps.
                p1 as MutableElementCatalog
                val impl = `ComposableSingletons$ButtonsKt`.`_lambda$_812031366`
                val scope = CatalogScope(p1)
                // The key is built from arguments that include the catalog, the spec class and a
                // null ID, together with a message naming the spec class and scope. Two
                // registrations produce the same key only if these inputs match.
                val key = SyntheticOutline0.m(
                    p1, 2,
                    SyntheticOutline0.m("Catalog - register ", PrimaryButtonSpec::class.java.name, ", with ID null in scope ", scope),
                    PrimaryButtonSpec::class.java, null
                )
                val emitters = p1.emitters
                // getOrDefault lets the first registration under a key start from an empty list
                // instead of null.
                val orDefault = emitters.getOrDefault(key, emptyList())
                // The new entry goes in front of anything already stored. If key already holds one
                // entry E, this line leaves the new entry followed by E, so a later registration
                // under the same key comes first.
                emitters[key] = SyntheticOutline0.m(scope, impl) + orDefault
                // The same steps repeat for the secondary and tertiary button specs, reusing the
                // emitters map read above.
                val impl1 = `ComposableSingletons$ButtonsKt`.`lambda$1067607423`
                val scope1 = CatalogScope(p1)
                val key1 = SyntheticOutline0.m(
                    p1, 2,
                    SyntheticOutline0.m("Catalog - register ", SecondaryButtonSpec::class.java.name, ", with ID null in scope ", scope1),
                    SecondaryButtonSpec::class.java, null
                )
                val orDefault1 = emitters.getOrDefault(key1, emptyList())
                emitters[key1] = SyntheticOutline0.m(scope1, impl1) + orDefault1
                val impl2 = `ComposableSingletons$ButtonsKt`.`_lambda$_146493698`
                val scope2 = CatalogScope(p1)
                val key2 = SyntheticOutline0.m(
                    p1, 2,
                    SyntheticOutline0.m("Catalog - register ", TertiaryButtonSpec::class.java.name, ", with ID null in scope ", scope2),
                    TertiaryButtonSpec::class.java, null
                )
                val orDefault2 = emitters.getOrDefault(key2, emptyList())
                emitters[key2] = SyntheticOutline0.m(scope2, impl2) + orDefault2
            }
            6 -> run {
                p1 as MutableElementCatalog
                val impl = `ComposableSingletons$ListItemKt`.`_lambda$_699945486`
                val scope = CatalogScope(p1)
                // The key is built from TableInfoKt's class, so anything that looks up this entry
                // must use that same class.
                val key = SyntheticOutline0.m(
                    p1, 2,
                    SyntheticOutline0.m("Catalog - register ", TableInfoKt::class.java.name, ", with ID null in scope ", scope),
                    TableInfoKt::class.java, null
                )
                val emitters = p1.emitters
                val orDefault = emitters.getOrDefault(key, emptyList())
                emitters[key] = SyntheticOutline0.m(scope, impl) + orDefault
            }
            7 -> run {
                // Registers a single Switch entry with the same key-and-prepend steps as branch 5.
                p1 as MutableElementCatalog
                val impl = `ComposableSingletons$SwitchKt`.`_lambda$_913467611`
                val scope = CatalogScope(p1)
                val key = SyntheticOutline0.m(
                    p1, 2,
                    SyntheticOutline0.m("Catalog - register ", SwitchSpec::class.java.name, ", with ID null in scope ", scope),
                    SwitchSpec::class.java, null
                )
                val emitters = p1.emitters
                val orDefault = emitters.getOrDefault(key, emptyList())
                emitters[key] = SyntheticOutline0.m(scope, impl) + orDefault
            }
            8 -> run {
                // Registers four entries one after another: title, navigation icon, action and the
                // bar itself. Each goes under its own spec class key, so none of them replaces
                // another.
                p1 as MutableElementCatalog
                val impl = `ComposableSingletons$TopAppBarTitleKt`.`lambda$1200289906`
                val scope = CatalogScope(p1)
                val key = SyntheticOutline0.m(
                    p1, 2,
                    SyntheticOutline0.m("Catalog - register ", TopAppBarTitleSpec::class.java.name, ", with ID null in scope ", scope),
                    TopAppBarTitleSpec::class.java, null
                )
                val emitters = p1.emitters
                val orDefault = emitters.getOrDefault(key, emptyList())
                emitters[key] = SyntheticOutline0.m(scope, impl) + orDefault
                val impl1 = `ComposableSingletons$TopAppBarNavigationIconKt`.`_lambda$_880358449`
                val scope1 = CatalogScope(p1)
                val key1 = SyntheticOutline0.m(
                    p1, 2,
                    SyntheticOutline0.m("Catalog - register ", TopAppBarNavigationIconSpec::class.java.name, ", with ID null in scope ", scope1),
                    TopAppBarNavigationIconSpec::class.java, null
                )
                val orDefault1 = emitters.getOrDefault(key1, emptyList())
                emitters[key1] = SyntheticOutline0.m(scope1, impl1) + orDefault1
                val impl2 = `ComposableSingletons$AppBarActionKt`.`_lambda$_573848381`
                val scope2 = CatalogScope(p1)
                val key2 = SyntheticOutline0.m(
                    p1, 2,
                    SyntheticOutline0.m("Catalog - register ", TopAppBarActionSpec::class.java.name, ", with ID null in scope ", scope2),
                    TopAppBarActionSpec::class.java, null
                )
                val orDefault2 = emitters.getOrDefault(key2, emptyList())
                emitters[key2] = SyntheticOutline0.m(scope2, impl2) + orDefault2
                val impl3 = `ComposableSingletons$TopAppBarKt`.`_lambda$_496917924`
                val scope3 = CatalogScope(p1)
                val key3 = SyntheticOutline0.m(
                    p1, 2,
                    SyntheticOutline0.m("Catalog - register ", TopAppBarSpec::class.java.name, ", with ID null in scope ", scope3),
                    TopAppBarSpec::class.java, null
                )
                val orDefault3 = emitters.getOrDefault(key3, emptyList())
                emitters[key3] = SyntheticOutline0.m(scope3, impl3) + orDefault3
            }
            9 -> run {
                // Marks the node as a heading so accessibility services can move between headings.
                // Branch 18 is identical.
                p1 as SemanticsConfiguration
                p1.heading()
            }
            10 -> run {
                // Only checks that the argument is an AsyncImagePainter.State.Success and then
                // ignores it. Any other state type throws ClassCastException.
                p1 as AsyncImagePainter.State.Success
                Unit
            }
            11 -> run {
                // Only checks that the argument is a Window and does nothing with it.
                p1 as Window
                Unit
            }
            12 -> run {
                // Stops the node from taking focus, so keyboard or programmatic focus skips it.
                // Branch 13 is identical.
                p1 as FocusProperties
                p1.canFocus = false
            }
            13 -> run {
                p1 as FocusProperties
                p1.canFocus = false
            }
            14 -> run {
                p1 as SemanticsConfiguration
                p1.testTagsAsResourceId = true
            }
            15 -> run {
                // Makes the node a traversal group, so screen readers finish its subtree before
                // moving on to siblings. It also exposes test tags as resource ids.
                p1 as SemanticsConfiguration
                p1.isTraversalGroup = true
                p1.testTagsAsResourceId = true
            }
            16 -> run {
                // A traversal group with traversalIndex 1.0 is visited after siblings that keep
                // the default index of 0. Branch 17 is identical.
                p1 as SemanticsConfiguration
                p1.isTraversalGroup = true
                p1.traversalIndex = 1.0f
            }
            17 -> run {
                p1 as SemanticsConfiguration
                p1.isTraversalGroup = true
                p1.traversalIndex = 1.0f
            }
            18 -> run {
                p1 as SemanticsConfiguration
                p1.heading()
            }
            19 -> run {
                // Registers the force-update icon entry with the same steps as branch 5.
                p1 as MutableElementCatalog
                val impl = `ComposableSingletons$AppUpdateElementCatalogContributorKt`.`lambda$854830557`
                val scope = CatalogScope(p1)
                val key = SyntheticOutline0.m(
                    p1, 2,
                    SyntheticOutline0.m("Catalog - register ", ForceUpdateIconSpec::class.java.name, ", with ID null in scope ", scope),
                    ForceUpdateIconSpec::class.java, null
                )
                val emitters = p1.emitters
                val orDefault = emitters.getOrDefault(key, emptyList())
                emitters[key] = SyntheticOutline0.m(scope, impl) + orDefault
            }
            20 -> run {
                // Koin module for app updates, mixing factories, which build a fresh instance on
                // each resolution, with singles, which are shared.
                p1 as Module
                p1.factory<AppUpdateViewModel>(
                    definition = UiKoinModuleLambda(27, 0) as Definition<AppUpdateViewModel>
                )
                // Declared as a single, so every dependant resolves the same zzg instance.
                p1.single<zzg>(definition = UiKoinModuleLambda(28, 0) as Definition<zzg>)
                p1.single<InAppUpdateRepository>(
                    definition = UiKoinModuleLambda(29, 0) as Definition<InAppUpdateRepository>
                )
                // Also bound to AppUpdateProvider, so a request for that interface resolves this
                // one shared FeatureConfigAppUpdateProvider. Its definition comes from
                // HttpParserLambda(1), not from UiKoinModuleLambda.
                p1.single<FeatureConfigAppUpdateProvider>(
                    definition = HttpParserLambda(1) as Definition<FeatureConfigAppUpdateProvider>
                ) bind AppUpdateProvider::class
                // AppUpdateRepository is a factory, so each consumer gets its own instance.
                p1.factory<AppUpdateRepository>(
                    definition = HttpParserLambda(2) as Definition<AppUpdateRepository>
                )
                // Bound to ElementCatalogContributorImpl like the UI contributors in branch 4, so
                // it can be resolved by that type too.
                p1.factory<AppUpdateElementCatalogContributor>(
                    definition = HttpParserLambda(3) as Definition<AppUpdateElementCatalogContributor>
                ) bind ElementCatalogContributorImpl::class
                Unit
            }
            21 -> run {
                // Koin module for the web layer. Most entries are factories, and only
                // WebFullscreenViewController and WebDiagnosticsRepositoryImpl are singles that
                // every consumer shares.
                p1 as Module
                p1.factory<WebViewModelDependencies>(
                    definition = HttpParserLambda(6) as Definition<WebViewModelDependencies>
                )
                p1.factory<WebFragmentViewModel>(
                    definition = HttpParserLambda(8) as Definition<WebFragmentViewModel>
                )
                p1.factory<FallbackUrlProvider>(
                    definition = HttpParserLambda(9) as Definition<FallbackUrlProvider>
                )
                // Bound to WebViewClientCallback, so it can also be resolved through that
                // interface.
                p1.factory<FlushCookieOnPageFinished>(
                    definition = HttpParserLambda(10) as Definition<FlushCookieOnPageFinished>
                ) bind WebViewClientCallback::class
                // Bound to UrlHandler, so it can also be resolved through that interface.
                p1.factory<WebFragmentUrlHandler>(
                    definition = HttpParserLambda(11) as Definition<WebFragmentUrlHandler>
                ) bind UrlHandler::class
                // Bound to NavGraphContributor, so it can also be resolved through that interface.
                p1.factory<WebNavGraphContributor>(
                    definition = HttpParserLambda(12) as Definition<WebNavGraphContributor>
                ) bind NavGraphContributor::class
                p1.factory<UrlToTitleMapping>(
                    definition = HttpParserLambda(13) as Definition<UrlToTitleMapping>
                )
                p1.factory<SslWebViewErrorHandler>(
                    definition = HttpParserLambda(14) as Definition<SslWebViewErrorHandler>
                )
                // A single, so one controller instance is shared by every consumer in this Koin
                // context.
                p1.single<WebFullscreenViewController>(
                    definition = HttpParserLambda(4) as Definition<WebFullscreenViewController>
                )
                // Bound to WebDiagnosticsRepository, so consumers asking for the interface get
                // this same shared instance.
                p1.single<WebDiagnosticsRepositoryImpl>(
                    definition = HttpParserLambda(5) as Definition<WebDiagnosticsRepositoryImpl>
                ) bind WebDiagnosticsRepository::class
                p1.factory<WebElementCatalogContributor>(
                    definition = HttpParserLambda(7) as Definition<WebElementCatalogContributor>
                ) bind ElementCatalogContributorImpl::class
                Unit
            }
            22 -> run {
                // Hides the node from accessibility services.
                p1 as SemanticsConfiguration
                p1.hideFromAccessibility()
            }
            23 -> run {
                // Registers the error image and error UI entries. The first comes from the web
                // catalog composables and the second from the error handling composables, each
                // under its own spec key, using the same steps as branch 5.
                p1 as MutableElementCatalog
                val impl = `ComposableSingletons$WebElementCatalogContributorKt`.`_lambda$_2016327870`
                val scope = CatalogScope(p1)
                val key = SyntheticOutline0.m(
                    p1, 2,
                    SyntheticOutline0.m("Catalog - register ", ErrorImageSpec::class.java.name, ", with ID null in scope ", scope),
                    ErrorImageSpec::class.java, null
                )
                val emitters = p1.emitters
                val orDefault = emitters.getOrDefault(key, emptyList())
                emitters[key] = SyntheticOutline0.m(scope, impl) + orDefault
                val impl1 = `ComposableSingletons$ErrorHandlingKt`.`_lambda$_1031340313`
                val scope1 = CatalogScope(p1)
                val key1 = SyntheticOutline0.m(
                    p1, 2,
                    SyntheticOutline0.m("Catalog - register ", ErrorUISpec::class.java.name, ", with ID null in scope ", scope1),
                    ErrorUISpec::class.java, null
                )
                val orDefault1 = emitters.getOrDefault(key1, emptyList())
                emitters[key1] = SyntheticOutline0.m(scope1, impl1) + orDefault1
            }
            24 -> run {
                // A nullable cast, so null passes and nothing happens. A non-null argument must be
                // an OGKitWebView.
                p1 as OGKitWebView?
                Unit
            }
            25 -> run {
                // Unlike branch 24, this cast is to a non-null type, so passing null fails here.
                p1 as OGKitWebView
                Unit
            }
            26 -> run {
                // traversalIndex 0.0 equals the default, so the node sorts level with siblings
                // that never set one and before those set to 1.0 as in branches 16 and 17.
                p1 as SemanticsConfiguration
                p1.traversalIndex = 0.0f
            }
            27 -> run {
                // Only checks the argument type and leaves the CIO engine configuration unchanged.
                p1 as CIOEngineConfig
                Unit
            }
            28 -> run {
                // Ignores its argument completely, so any value, including null, is accepted.
                Unit
            }
            else -> run {
                // Reached by every id outside 0 to 28. The argument must be a ClientPluginBuilder,
                // or the cast throws.
                p1 as ClientPluginBuilder<*>
                // Each on call attaches a handler to a hook of the plugin being built, in this
                // order. New handler objects are created every time this branch runs.
                p1.on(ReceiveError.`INSTANCE$2`, OnBackInstanceJobLambda(3, null, 5))
                p1.on(ReceiveError.`INSTANCE$1`, BodyProgressLambda(2, null))
            }
        }
}

/*
 * Runs one of many small callbacks, chosen by an integer. Some callbacks fill a Koin Module with
 * definitions for the base, assortment and bra fitting guide features. Some change a Compose
 * SemanticsConfiguration or FocusProperties passed in, and some return a constant UI state or grid
 * span. The integer is fixed at construction, so an instance runs the same branch on every call.
 * The module branches hand off to three private methods, which register builders cast to
 * Definition. Callers must pass the input type that the chosen branch casts to.
 */
package com.ralnenix.blossom.base

import androidx.compose.ui.focus.FocusProperties
import androidx.compose.ui.semantics.SemanticsConfiguration
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.hideFromAccessibility
import androidx.compose.ui.semantics.isTraversalGroup
import androidx.compose.ui.semantics.paneTitle
import androidx.compose.ui.semantics.traversalIndex
import androidx.datastore.core.DataStore

import com.ralnenix.blossom.assortment.AssortmentNavGraphContributor
import com.ralnenix.blossom.assortment.AssortmentUrlHandler
import com.ralnenix.blossom.assortment.api.AssortmentContributor
import com.ralnenix.blossom.assortment.api.AssortmentNavigationHeaderContributor
import com.ralnenix.blossom.assortment.api.AssortmentPostProcessor
import com.ralnenix.blossom.assortment.api.AssortmentRemoteDataSource
import com.ralnenix.blossom.assortment.api.FilterAllBannerPostProcessor
import com.ralnenix.blossom.assortment.api.FilterUnresolvedBannerPostProcessor
import com.ralnenix.blossom.assortment.api.RemoteAssortmentContributor
import com.ralnenix.blossom.assortment.data.ApiAssortmentEntryToUiEntryConverter
import com.ralnenix.blossom.assortment.data.AssortmentRepository
import com.ralnenix.blossom.assortment.data.BottomConfigurationAssortmentContributor
import com.ralnenix.blossom.assortment.data.TopConfigurationAssortmentContributor
import com.ralnenix.blossom.assortment.ui.AssortmentContract
import com.ralnenix.blossom.assortment.ui.AssortmentViewModel
import com.ralnenix.blossom.base.accessibility.MotionOptionsLocalDataSource
import com.ralnenix.blossom.base.network.BlossomUserAgentProvider
import com.ralnenix.blossom.base.network.DefaultBlossomUserAgentContributor
import com.ralnenix.blossom.base.network.DefaultHeadersInterceptorContributor
import com.ralnenix.blossom.base.network.UserAgentInfixProvider
import com.ralnenix.blossom.base.network.WebViewDefaultUserAgentProvider
import com.ralnenix.blossom.base.tokensafe.TokenSafe
import com.ralnenix.blossom.brafittingguide.BraFittingGuideNavGraphContributor
import com.ralnenix.blossom.brafittingguide.HandleOpenBraFittingGuide
import com.ralnenix.blossom.brafittingguide.api.BraFittingGuideRequestInterceptor
import com.ralnenix.blossom.brafittingguide.data.BfgHolderLocalDataSource
import com.ralnenix.blossom.brafittingguide.data.BraFittingGuideConfigUpdate
import com.ralnenix.blossom.brafittingguide.data.BraFittingGuideNetworkDataSource
import com.ralnenix.blossom.brafittingguide.data.BraFittingGuideRepository
import com.ralnenix.blossom.brafittingguide.ui.BraFittingGuideContract
import com.ralnenix.blossom.brafittingguide.ui.BraFittingGuideViewModel
import com.ralnenix.blossom.deals.DealsKoinModuleContributorLambda1
import com.ralnenix.ogkit.navigation.NavGraphContributor
import com.ralnenix.ogkit.navigation.UrlHandler
import com.ralnenix.ogkit.network.NetworkHeaderProvider
import com.ralnenix.ogkit.network.NetworkInterceptorContributor
import com.ralnenix.ogkit.network.UserAgentProvider

import org.koin.core.definition.Definition
import org.koin.core.module.Module
import org.koin.core.qualifier.StringQualifier
import org.koin.dsl.bind

import ua.hospes.lazygrid.GridItemSpan

/** Shared function object; [classId] selects which of the merged lambda bodies runs. */
class BaseKoinModuleContributorLambda0(val classId: Int) : (Any?) -> Any? {
    /**
     * Branches that only change their input return Unit, and the rest return the object they
     * build, so the result type is Any?. A mismatched input, such as a Module with classId 1,
     * throws ClassCastException at the cast.
     */
    override fun invoke(input: Any?): Any? {
        when (classId) {
            0 -> {
                // Fills the module in place with the networking, URL-scheme, token and
                // motion-option definitions.
                declareBaseDefinitions(input as Module)
                return Unit
            }
            1 -> {
                (input as SemanticsConfiguration).isTraversalGroup = true
                return Unit
            }
            2, 3, 4 -> {
                (input as SemanticsConfiguration).contentDescription = ""
                return Unit
            }
            5 -> {
                (input as SemanticsConfiguration).heading()
                return Unit
            }
            6 -> {
                declareAssortmentDefinitions(input as Module)
                return Unit
            }
            7 -> {
                (input as SemanticsConfiguration).isTraversalGroup = true
                return Unit
            }
            // This branch ignores its input, as do 9–12, 15–17, 21, 22 and 28, so null is accepted
            // there.
            8 -> return AssortmentContract.AssortmentUiState.Error
            9 -> return AssortmentContract.AssortmentUiState.Loading
            // Each call builds a new GridItemSpan(2), and branches 10–12 and 15–17 all give the
            // same span.
            10, 11, 12 -> return GridItemSpan(2)
            13 -> {
                (input as SemanticsConfiguration).hideFromAccessibility()
                return Unit
            }
            14 -> {
                (input as FocusProperties).canFocus = false
                return Unit
            }
            15, 16, 17 -> return GridItemSpan(2)
            18 -> {
                (input as SemanticsConfiguration).heading()
                return Unit
            }
            19 -> {
                // Registers the bra fitting guide definitions. Four of their builders come from
                // DealsKoinModuleContributorLambda1.
                declareBraFittingGuideDefinitions(input as Module)
                return Unit
            }
            20 -> {
                (input as SemanticsConfiguration).isTraversalGroup = true
                return Unit
            }
            21, 22 -> return BraFittingGuideContract.State.Loading
            23, 24 -> {
                (input as SemanticsConfiguration).hideFromAccessibility()
                return Unit
            }
            25 -> {
                val configuration = input as SemanticsConfiguration
                // Applies branch 2's description and branch 13's hiding to the same node.
                configuration.contentDescription = ""
                configuration.hideFromAccessibility()
                return Unit
            }
            26 -> {
                val configuration = input as SemanticsConfiguration
                configuration.isTraversalGroup = true
                // Inside a traversal group, lower traversalIndex values are visited first, so -1
                // puts this node ahead of siblings left at the default 0.
                configuration.traversalIndex = -1.0f
                return Unit
            }
            27 -> {
                (input as SemanticsConfiguration).heading()
                return Unit
            }
            // No-op branch that returns Unit and never reads its input.
            28 -> return Unit
            else -> {
                (input as SemanticsConfiguration).paneTitle = ""
                return Unit
            }
        }
    }

    /**
     * These casts go unchecked because of erasure. A builder whose output does not match its
     * declared type fails only later, when the instance is resolved or used.
     */
    @Suppress("UNCHECKED_CAST")
    private fun declareBaseDefinitions(module: Module) {
        // A factory builds a new instance on every resolution. A single builds one instance on
        // first request and shares it afterwards.
        module.factory<WebViewDefaultUserAgentProvider>(
            definition = BaseKoinModuleContributorLambda1(0, 0) as Definition<WebViewDefaultUserAgentProvider>
        )
        module.factory<UserAgentInfixProvider>(
            definition = BaseKoinModuleContributorLambda1(18, 0) as Definition<UserAgentInfixProvider>
        )
        module.factory<UserAgentProvider>(
            definition = BaseKoinModuleContributorLambda1(19, 0) as Definition<UserAgentProvider>
        )
        module.factory<NetworkHeaderProvider>(
            definition = BaseKoinModuleContributorLambda1(20, 0) as Definition<NetworkHeaderProvider>
        )
        // bind adds a secondary type, so a getAll for BlossomUserAgentProvider.Contributor can
        // collect this contributor with the others.
        module.factory<DefaultBlossomUserAgentContributor>(
            definition = BaseKoinModuleContributorLambda1(21, 0) as Definition<DefaultBlossomUserAgentContributor>
        ) bind BlossomUserAgentProvider.Contributor::class
        // The SMS and tel handlers both bind UrlHandler. Their primary types differ, so both stay
        // registered and each appears when all UrlHandlers are collected.
        module.single<HandleSmsUrlScheme>(
            definition = BaseKoinModuleContributorLambda1(22, 0) as Definition<HandleSmsUrlScheme>
        ) bind UrlHandler::class
        module.single<HandleTelUrlScheme>(
            definition = BaseKoinModuleContributorLambda1(23, 0) as Definition<HandleTelUrlScheme>
        ) bind UrlHandler::class
        // This contributor, AssortmentNavigationHeaderContributor and
        // BraFittingGuideRequestInterceptor all bind NetworkInterceptorContributor, so one getAll
        // yields every one of them.
        module.single<DefaultHeadersInterceptorContributor>(
            definition = BaseKoinModuleContributorLambda1(24, 0) as Definition<DefaultHeadersInterceptorContributor>
        ) bind NetworkInterceptorContributor::class
        // As a single, TokenSafe is shared by every dependent, together with any state it holds.
        module.single<TokenSafe>(
            definition = BaseKoinModuleContributorLambda1(25, 0) as Definition<TokenSafe>
        )
        module.single<MotionOptionsLocalDataSource>(
            definition = BaseKoinModuleContributorLambda1(17, 0) as Definition<MotionOptionsLocalDataSource>
        )
    }

    @Suppress("UNCHECKED_CAST")
    private fun declareAssortmentDefinitions(module: Module) {
        // The post processor is a factory, so each injection gets a new instance. The Processor
        // implementations bound further down are singles and are shared among those instances.
        module.factory<AssortmentPostProcessor>(
            definition = BaseKoinModuleContributorLambda1(7, 0) as Definition<AssortmentPostProcessor>
        )
        module.factory<ApiAssortmentEntryToUiEntryConverter>(
            definition = BaseKoinModuleContributorLambda1(13, 0) as Definition<ApiAssortmentEntryToUiEntryConverter>
        )
        // Both DataStore definitions have the type DataStore<*>. Only their StringQualifier names
        // tell them apart, so consumers must ask with the same name, and dropping either qualifier
        // would make the two definitions collide.
        module.single<DataStore<*>>(
            StringQualifier("assortment_last_selected_item"),
            definition = BaseKoinModuleContributorLambda1(14, 0) as Definition<DataStore<*>>
        )
        module.single<DataStore<*>>(
            StringQualifier("assortment_entry_storage"),
            definition = BaseKoinModuleContributorLambda1(15, 0) as Definition<DataStore<*>>
        )
        // The remote data source is a single, so every assortment consumer talks through one
        // shared instance.
        module.single<AssortmentRemoteDataSource>(
            definition = BaseKoinModuleContributorLambda1(1, 0) as Definition<AssortmentRemoteDataSource>
        )
        module.single<AssortmentNavigationHeaderContributor>(
            definition = BaseKoinModuleContributorLambda1(2, 0) as Definition<AssortmentNavigationHeaderContributor>
        ) bind NetworkInterceptorContributor::class
        // As a factory bound to NavGraphContributor, a new graph contributor is built each time
        // navigation contributors are resolved.
        module.factory<AssortmentNavGraphContributor>(
            definition = BaseKoinModuleContributorLambda1(3, 0) as Definition<AssortmentNavGraphContributor>
        ) bind NavGraphContributor::class
        // Each resolution of this factory builds a fresh view model, and this definition sets no
        // scope that would keep one alive.
        module.factory<AssortmentViewModel>(
            definition = BaseKoinModuleContributorLambda1(4, 0) as Definition<AssortmentViewModel>
        )
        module.factory<AssortmentUrlHandler>(
            definition = BaseKoinModuleContributorLambda1(5, 0) as Definition<AssortmentUrlHandler>
        ) bind UrlHandler::class
        // The remote, top-configuration and bottom-configuration contributors are each bound to
        // AssortmentContributor. Collecting that type yields all three shared instances.
        module.single<RemoteAssortmentContributor>(
            definition = BaseKoinModuleContributorLambda1(6, 0) as Definition<RemoteAssortmentContributor>
        ) bind AssortmentContributor::class
        module.single<TopConfigurationAssortmentContributor>(
            definition = BaseKoinModuleContributorLambda1(8, 0) as Definition<TopConfigurationAssortmentContributor>
        ) bind AssortmentContributor::class
        module.single<BottomConfigurationAssortmentContributor>(
            definition = BaseKoinModuleContributorLambda1(9, 0) as Definition<BottomConfigurationAssortmentContributor>
        ) bind AssortmentContributor::class
        module.single<AssortmentRepository>(
            definition = BaseKoinModuleContributorLambda1(10, 0) as Definition<AssortmentRepository>
        )
        // The two banner filters are each bound to AssortmentPostProcessor.Processor, so they are
        // found together when processors are collected.
        module.single<FilterAllBannerPostProcessor>(
            definition = BaseKoinModuleContributorLambda1(11, 0) as Definition<FilterAllBannerPostProcessor>
        ) bind AssortmentPostProcessor.Processor::class
        module.single<FilterUnresolvedBannerPostProcessor>(
            definition = BaseKoinModuleContributorLambda1(12, 0) as Definition<FilterUnresolvedBannerPostProcessor>
        ) bind AssortmentPostProcessor.Processor::class
    }

    @Suppress("UNCHECKED_CAST")
    private fun declareBraFittingGuideDefinitions(module: Module) {
        module.factory<BraFittingGuideViewModel>(
            definition = BaseKoinModuleContributorLambda1(26, 0) as Definition<BraFittingGuideViewModel>
        )
        // This handler joins the SMS, tel and assortment handlers as a UrlHandler.
        module.single<HandleOpenBraFittingGuide>(
            definition = BaseKoinModuleContributorLambda1(27, 0) as Definition<HandleOpenBraFittingGuide>
        ) bind UrlHandler::class
        module.single<BfgHolderLocalDataSource>(
            definition = BaseKoinModuleContributorLambda1(28, 0) as Definition<BfgHolderLocalDataSource>
        )
        // Bound to PostCreate so it is collected with the other PostCreate definitions. Being a
        // factory, each collection builds a new instance.
        module.factory<BraFittingGuideConfigUpdate>(
            definition = BaseKoinModuleContributorLambda1(29, 0) as Definition<BraFittingGuideConfigUpdate>
        ) bind PostCreate::class
        // These four builders use DealsKoinModuleContributorLambda1 with one integer, unlike the
        // two-integer BaseKoinModuleContributorLambda1 above. The id picks the builder, so a wrong
        // id yields an object of the wrong type.
        module.single<BraFittingGuideRepository>(
            definition = DealsKoinModuleContributorLambda1(1) as Definition<BraFittingGuideRepository>
        )
        module.single<BraFittingGuideNetworkDataSource>(
            definition = DealsKoinModuleContributorLambda1(2) as Definition<BraFittingGuideNetworkDataSource>
        )
        module.single<BraFittingGuideRequestInterceptor>(
            definition = DealsKoinModuleContributorLambda1(3) as Definition<BraFittingGuideRequestInterceptor>
        ) bind NetworkInterceptorContributor::class
        // The bra fitting guide graph contributor is a single, unlike the assortment one, so the
        // same instance is returned every time NavGraphContributors are collected.
        module.single<BraFittingGuideNavGraphContributor>(
            definition = DealsKoinModuleContributorLambda1(4) as Definition<BraFittingGuideNavGraphContributor>
        ) bind NavGraphContributor::class
    }
}

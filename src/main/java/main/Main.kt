/*
 * Starts the application process. It builds a registry holding the app's components and publishes
 * it in a process-wide static, so objects the platform creates itself can look components up; on
 * termination it tears the registry down. onCreate fixes the order: install the uncaught-exception
 * handler, build the registry, publish it, then call create() on it. LoggingThrowableHandler is
 * one such handler: it logs the failure and passes it to whichever default handler existed when it
 * was constructed. Subclasses choose the handler class through the constructor and may extend
 * createRegistry.
 */
package main

import android.app.Application
import android.content.pm.PackageManager
import android.os.Handler
import android.os.Looper
import app.AppProvideUserAgentAppIdAppName
import app.AppProvideUserAgentOsInfos
import app.AppStoreSecretsInTokenSafe
import com.ralnenix.blossom.adjust.HandleAdjustCidEvent
import com.ralnenix.blossom.ogkitcompat.deeplinks.HandleCustomSchemeLinks
import extension.account.ExtAccountServiceModule
import extension.config.ConfigurationsData
import extension.config.ExtAppConfigLoader
import extension.config.ExtAppConfigProvider
import extension.config.ExtAppConfigStorage
import extension.config.ExtConfigurations
import extension.config.RefreshAppConfigOnStart
import extension.io.MixedLoader
import extension.io.ModelDataCache
import extension.main.ExtActivityResultLogic
import extension.navigation.AddAssortmentNavigationHeaderToRetrieval
import extension.navigation.AddServiceNavigationHeaderToRetrieval
import extension.navigation.ApiNavigationEntryDeserializer
import extension.navigation.ExtNavigationApiToDomainModelConverter
import extension.navigation.NavigationAssortmentLoader
import extension.navigation.NavigationBadges
import extension.navigation.NavigationIconSourceDisplayer
import extension.navigation.NavigationServiceLoader
import extension.navigation.OpenSelectedNavigationEntry
import extension.search.AddSearchToolbarAction
import extension.search.ClearSearchHistoryOnCountryChange
import extension.search.ExtHintPersonalizationLogic
import extension.search.ExtSearchLogic
import extension.search.ExtSearchSuggestionLogic
import extension.search.ExtSearchSuggestionRetrieval
import extension.search.ExtSearchUrls
import extension.search.ExtSearchableInfo
import extension.search.SearchOverlayVersion
import extension.search.VoiceSearch
import extension.search.searchbox.OpenSearchOnSearchBoxClick
import extension.search.searchbox.SearchBoxLogic
import extension.search.searchbox.SearchBoxPages
import extension.search.v1.SearchSuggestionOverlayLogic
import extension.search.v2.MyAccountShortcuts
import extension.search.v2.Search2AccountShortcutLogic
import extension.search.v2.Search2OverlayLogic
import extension.search.v2.Search2TrendingLoader
import extension.ui.ExtAppBarLogic
import extension.ui.ExtAppBarParallaxLogic
import extension.ui.ExtBadgeLogic
import extension.ui.ExtTabBarLogic
import extension.ui.ExtToolbarLogic
import extension.ui.ShowErrorOnFailedPageLoad
import extension.ui.ShowScreenTitleInToolbar
import extension.main.ExtBackLogic
import extension.main.ExtBackStackLogic
import extension.main.ExtPermissions
import extension.main.HandleMainActivityHasNoFragment
import extension.main.ImageApi
import extension.main.ImageLoader
import extension.main.LoadIntentUrls
import extension.main.SetActivityDisplayMode
import extension.misc.ExtBouncer
import extension.misc.ExtDialogs
import extension.misc.ExtLocaleChooser
import extension.misc.ExtPermissionRequester
import extension.misc.ExtRestartApplication
import extension.misc.ExternalPaymentCallbackHandling
import extension.misc.PlayInAppUpdater
import extension.misc.PresentationChoreographer
import extension.network.OkHttpCaching
import extension.network.OkHttpRetrieval
import extension.network.ToggleDigestAuthInOkHttpClient
import extension.search.ExtSearchHistory
import extension.settings.ExtLibraryNotices
import extension.settings.ExtLicenseManager
import extension.settings.HandleClearSearchSetting
import extension.settings.HandleLanguageSetting
import extension.settings.HandleShowLicensesSetting
import extension.settings.HandleVersionSetting
import extension.shop.ExtShopAuthorization
import extension.shop.ExtStartPageLogic
import extension.shop.FullScreenVideoDispatcher
import extension.shop.HandleBridgePrintEvent
import extension.shop.HandleMailToUrlScheme
import extension.shop.HandleSmsUrlScheme
import extension.shop.LegacyWebViewHistoryUrls
import extension.shop.ShopScheduling
import extension.shop.ShowShopUrls
import extension.shop.UpdateShopOnPageEvent
import extension.shop.UpdateShopStartPageOnAppConfigChange
import extension.shop.WebkitDownloadListener
import extension.shop.WhenLeavingAppHandler
import extension.system.AndroidActivityLifeCycle
import extension.system.AndroidAppLifeCycle
import extension.system.AndroidAsynchronicity
import extension.system.AndroidClipboard
import extension.system.AndroidFileCache
import extension.system.AndroidIntents
import extension.system.AndroidKeyboard
import extension.system.AndroidLocale
import extension.system.AndroidNotifications
import extension.system.AndroidPrint
import extension.system.AndroidResourceData
import extension.system.AndroidScheduling
import extension.system.AndroidServices
import extension.system.AndroidSharing
import extension.system.AndroidStorage
import extension.system.AndroidSystemDownload
import extension.system.AndroidToast
import extension.system.CacheFiles
import extension.system.DropIgnoredUrls
import extension.system.ExtDownloads
import extension.system.IntentFiltering
import extension.user.ExtSessionDataLogic
import extension.user.HandleUserBridgeEvent
import extension.user.StoreSessionDataOnChange
import extension.util.GsonTypeAdapters
import extension.shop.HandleSettingsBridgeEvent
import optional.airship.OptAirshipPushProvider
import optional.airship.tracking.OptAirshipTracking
import optional.a4s.inbox.OptA4SInbox
import optional.a4s.inbox.OptA4SInboxMessageRetriever
import optional.inbox.AddInboxToolbarAction
import optional.inbox.Inbox
import optional.inbox.InboxMessageDateFormatter
import optional.inbox.InboxMessageDetailsUrl
import optional.inbox.InboxMessageViewDataGenerator
import optional.inbox.InboxUpdater
import optional.inbox.InboxUserUpdates
import optional.inbox.detail.HandleDisplayInboxDetails
import optional.inbox.detail.InboxDetailLogic
import optional.inbox.overview.HandleDisplayInbox
import optional.inbox.overview.InboxOverviewLogic
import optional.push.HandlePushSetting
import optional.push.OptPrePushDialogModule
import optional.push.OptPushEvents
import optional.push.OptPushManager
import optional.push.PushOptIn
import optional.push.PushOptInDialog
import optional.push.PushSystemSettingDialog
import optional.push.TogglePushEnabledState
import optional.tracking.ApplyTrackingState
import optional.tracking.HandleComplexTrackEvents
import optional.tracking.HandleGenericTrackEvents
import optional.tracking.HandleReferrer
import optional.tracking.OptTracking
import optional.tracking.adjust.AdjustData
import optional.tracking.adjust.AdjustTokens
import optional.tracking.adjust.AdjustTracking
import optional.tracking.adjust.OptAdjustUninstallTracking
import optional.tracking.firebase.FirebaseTracking
import optional.tracking.firebase.ForwardGenericTrackingEvent
import optional.external.OptExternalPages
import optional.rating.EmitTrackEventOnRatingChoice
import optional.rating.OptRatingFeedbackData
import optional.rating.OptRatingLogic
import optional.recommendation.OptRecommendationLogic
import optional.sharing.HandleSharingShopEvent
import optional.sharing.OptSharingLogic
import optional.sharing.ScreenshotProvider
import optional.sharing.ScreenshotSharingLogic
import optional.sharing.ScreenshotStorage
import optional.sharing.ShareShopPage
import optional.tutorial.OptTutorialManager
import registry.impl.DefaultRegistry
import skeleton.config.ConfigurationsIdLogic
import skeleton.di.Registry
import skeleton.log.Log
import skeleton.main.ContentLogic
import skeleton.main.FragmentLifeCycle
import skeleton.main.FragmentLogic
import skeleton.main.IntentLogic
import skeleton.main.MainLifeCycle
import skeleton.main.Overlays
import skeleton.misc.LocaleChooser
import skeleton.navigation.LegacyNavigationHeaderLogic
import skeleton.navigation.NavigationAssortmentLogic
import skeleton.navigation.NavigationDrawerLogic
import skeleton.navigation.NavigationHeaderUpdater
import skeleton.navigation.NavigationLoggedInHeaderLogic
import skeleton.navigation.NavigationLoggedOutHeaderLogic
import skeleton.navigation.NavigationSelection
import skeleton.navigation.NavigationServiceLogic
import skeleton.navigation.NavigationStaticEntries
import skeleton.navigation.NavigationVersion
import skeleton.navigation.NavigationViewDataConverter
import extra.navigation.ExtraNavigationLogic
import skeleton.search.CustomSearchButtons
import skeleton.settings.Settings
import skeleton.shop.CustomShopHeaders
import skeleton.shop.ShopEvents
import skeleton.shop.ShopLogic
import skeleton.shop.ShopProgress
import skeleton.shop.ShopTitle
import skeleton.shop.ShopUi
import skeleton.shop.ShopUserAgent
import skeleton.system.TokenSafe
import skeleton.ui.DrawerToggleLogic
import skeleton.ui.ErrorLogic
import skeleton.ui.ToolbarActions
import skeleton.util.Json

/**
 * The app: creates its components at start (see [createRegistry]) and offers them to the code
 * that is not created by the container itself (activities, fragments, views) through [get].
 */
open class Main(private val throwableHandlerClass: Class<*>) : Application() {

    companion object {
        /**
         * A plain static variable, written by onCreate and onTerminate and read by every caller of
         * get. It is null before onCreate publishes the registry and again after onTerminate.
         */
        private var registry: Registry? = null

        /**
         * JvmStatic lets Java write Main.get(X.class), and operator lets Kotlin write
         * Main[X::class.java]. Both delegate to the registry's lookup. Example:
         * Main.get(Inbox::class.java) while nothing is published throws IllegalStateException "no
         * app running for optional.inbox.Inbox" rather than a NullPointerException.
         */
        @JvmStatic
        operator fun <T> get(type: Class<T>): T =
            (registry ?: throw IllegalStateException("no app running for ${type.name}")).get(type)
    }

    /** Every component of the app, with the platform objects they use. */
    open fun createRegistry(): Registry {
        // Builds a new registry on every call. onCreate calls this once and publishes the result,
        // so a subclass override that calls super gets this filled registry to add to.
        val registry = DefaultRegistry()
        // The first three entries are existing objects, not classes. The Application is this very
        // instance. The Handler is bound to the main looper, so anything posted to it runs on the
        // UI thread. The PackageManager is the one the application context returns.
        registry.registerInstance(Application::class.java, this)
        registry.registerInstance(Handler::class.java, Handler(Looper.getMainLooper()))
        registry.registerInstance(PackageManager::class.java, packageManager)
        // Each entry is a class handed to register one by one; the group comments only sort the
        // list for readers. Handlers marked with HandlerRegistry name event sources that sit in
        // this same list: ShopEvents, ErrorLogic and FragmentLifeCycle for
        // ShowErrorOnFailedPageLoad, FragmentLifeCycle for ShowScreenTitleInToolbar, and
        // ShopEvents for HandleUserBridgeEvent. ExtraNavigationLogic implements no interface, so
        // it goes in and is looked up under its own class.
        listOf(
            // framework
            ConfigurationImpl::class.java, ContentLogic::class.java, IntentLogic::class.java, MainLifeCycle::class.java,
            FragmentLifeCycle::class.java, FragmentLogic::class.java, Overlays::class.java,
            ExtBackLogic::class.java, ExtBackStackLogic::class.java, ExtActivityResultLogic::class.java,
            ExtPermissions::class.java, AndroidActivityLifeCycle::class.java, ExtDialogs::class.java,
            PresentationChoreographer::class.java,
            // platform
            AndroidStorage::class.java, AndroidResourceData::class.java, AndroidServices::class.java,
            AndroidToast::class.java, AndroidIntents::class.java, AndroidLocale::class.java, TokenSafe::class.java,
            Json::class.java, GsonTypeAdapters::class.java,
            AndroidScheduling::class.java, AndroidAsynchronicity::class.java, AndroidAppLifeCycle::class.java,
            AndroidClipboard::class.java, AndroidKeyboard::class.java, CacheFiles::class.java, AndroidFileCache::class.java,
            // network
            OkHttpCaching::class.java, OkHttpRetrieval::class.java, ToggleDigestAuthInOkHttpClient::class.java,
            ModelDataCache::class.java, MixedLoader::class.java, ImageApi::class.java, ImageLoader::class.java,
            // config
            ExtAppConfigProvider::class.java, ConfigurationsIdLogic::class.java, ExtAppConfigLoader::class.java,
            ExtAppConfigStorage::class.java, ExtConfigurations::class.java, ConfigurationsData::class.java,
            RefreshAppConfigOnStart::class.java,
            // user
            ExtSessionDataLogic::class.java, StoreSessionDataOnChange::class.java, HandleUserBridgeEvent::class.java,
            // shop
            ShopLogic::class.java, ShopUi::class.java, ShopProgress::class.java, ShopEvents::class.java,
            ShopUserAgent::class.java, ShopTitle::class.java, CustomShopHeaders::class.java,
            ExtShopAuthorization::class.java, ShopScheduling::class.java, LegacyWebViewHistoryUrls::class.java,
            WebkitDownloadListener::class.java, FullScreenVideoDispatcher::class.java, ExtStartPageLogic::class.java,
            UpdateShopStartPageOnAppConfigChange::class.java, UpdateShopOnPageEvent::class.java,
            SetActivityDisplayMode::class.java, LoadIntentUrls::class.java, ShowShopUrls::class.java,
            // chrome
            ErrorLogic::class.java, ToolbarActions::class.java, NavigationDrawerLogic::class.java,
            DrawerToggleLogic::class.java, CustomSearchButtons::class.java, ExtToolbarLogic::class.java,
            ExtAppBarLogic::class.java, ExtAppBarParallaxLogic::class.java, ExtTabBarLogic::class.java,
            ExtBadgeLogic::class.java, ShowErrorOnFailedPageLoad::class.java, ShowScreenTitleInToolbar::class.java,
            // navigation
            NavigationVersion::class.java, NavigationViewDataConverter::class.java, NavigationBadges::class.java,
            NavigationAssortmentLogic::class.java, NavigationServiceLogic::class.java, ExtraNavigationLogic::class.java,
            NavigationAssortmentLoader::class.java, NavigationServiceLoader::class.java,
            ExtNavigationApiToDomainModelConverter::class.java, ApiNavigationEntryDeserializer::class.java,
            AddAssortmentNavigationHeaderToRetrieval::class.java, NavigationStaticEntries::class.java,
            NavigationHeaderUpdater::class.java, NavigationLoggedInHeaderLogic::class.java,
            NavigationLoggedOutHeaderLogic::class.java, LegacyNavigationHeaderLogic::class.java,
            NavigationIconSourceDisplayer::class.java, NavigationSelection::class.java,
            OpenSelectedNavigationEntry::class.java, AddServiceNavigationHeaderToRetrieval::class.java,
            // search
            ExtSearchLogic::class.java, ExtSearchUrls::class.java, ExtSearchSuggestionLogic::class.java,
            ExtSearchSuggestionRetrieval::class.java, ExtSearchableInfo::class.java, AddSearchToolbarAction::class.java,
            ExtHintPersonalizationLogic::class.java, VoiceSearch::class.java, ClearSearchHistoryOnCountryChange::class.java,
            SearchOverlayVersion::class.java, SearchSuggestionOverlayLogic::class.java, Search2OverlayLogic::class.java,
            Search2TrendingLoader::class.java, Search2AccountShortcutLogic::class.java, MyAccountShortcuts::class.java,
            SearchBoxLogic::class.java, SearchBoxPages::class.java, OpenSearchOnSearchBoxClick::class.java,
            // URLs, bridge events and the app's services around the shop
            HandleMailToUrlScheme::class.java, HandleSmsUrlScheme::class.java, DropIgnoredUrls::class.java,
            WhenLeavingAppHandler::class.java, HandleBridgePrintEvent::class.java, AndroidPrint::class.java,
            ExtDownloads::class.java, AndroidSystemDownload::class.java, HandleMainActivityHasNoFragment::class.java,
            ExtBouncer::class.java, PlayInAppUpdater::class.java, ExtRestartApplication::class.java,
            ExtPermissionRequester::class.java, ExternalPaymentCallbackHandling::class.java, IntentFiltering::class.java,
            // settings, and the search history they clear (the search builds on it)
            Settings::class.java, HandleVersionSetting::class.java, HandleClearSearchSetting::class.java,
            HandleShowLicensesSetting::class.java, ExtLicenseManager::class.java, ExtLibraryNotices::class.java,
            HandleLanguageSetting::class.java, ExtSearchHistory::class.java,
            // tracking
            OptTracking::class.java, HandleGenericTrackEvents::class.java, HandleComplexTrackEvents::class.java,
            HandleReferrer::class.java, HandleSettingsBridgeEvent::class.java, ApplyTrackingState::class.java,
            FirebaseTracking::class.java, ForwardGenericTrackingEvent::class.java, AdjustTracking::class.java,
            AdjustData::class.java, AdjustTokens::class.java, OptAdjustUninstallTracking::class.java,
            OptAirshipTracking::class.java, OptAirshipPushProvider::class.java, OptPushManager::class.java,
            OptPushEvents::class.java,
            // push: opt-in, on/off, settings switch (the pre-push dialogs below, A4S in OptA4SMain)
            PushOptIn::class.java, PushOptInDialog::class.java, TogglePushEnabledState::class.java,
            HandlePushSetting::class.java, PushSystemSettingDialog::class.java, AndroidNotifications::class.java,
            // inbox (the A4S inbox is its backend)
            Inbox::class.java, InboxUserUpdates::class.java, InboxUpdater::class.java, InboxMessageDetailsUrl::class.java,
            InboxMessageDateFormatter::class.java, InboxMessageViewDataGenerator::class.java, AddInboxToolbarAction::class.java,
            HandleDisplayInbox::class.java, InboxOverviewLogic::class.java, HandleDisplayInboxDetails::class.java,
            InboxDetailLogic::class.java, OptA4SInbox::class.java, OptA4SInboxMessageRetriever::class.java,
            // joined from other versions
            AppProvideUserAgentAppIdAppName::class.java, AppProvideUserAgentOsInfos::class.java,
            AppStoreSecretsInTokenSafe::class.java, HandleCustomSchemeLinks::class.java, HandleAdjustCidEvent::class.java,
            // optional: rating, tutorial, external pages, recommendation, sharing
            OptRatingLogic::class.java, OptRatingFeedbackData::class.java, EmitTrackEventOnRatingChoice::class.java,
            OptTutorialManager::class.java, OptExternalPages::class.java, OptRecommendationLogic::class.java,
            AndroidSharing::class.java, OptSharingLogic::class.java, HandleSharingShopEvent::class.java,
            ScreenshotSharingLogic::class.java, ScreenshotProvider::class.java, ScreenshotStorage::class.java,
            ShareShopPage::class.java,
        ).forEach { registry.register(it) }
        // Runs after the flat list, so the pre-push dialog components join the registry the list
        // has already filled. The module itself decides which classes it adds.
        OptPrePushDialogModule.registerComponents(registry)
        // account/service screen
        ExtAccountServiceModule.register(registry)
        // created first (its ComponentPriority is on the interface): activities wrap their context with it
        registry.registeredClasses[LocaleChooser::class.java] = ExtLocaleChooser::class.java
        // Returned before create() is called on it; onCreate publishes it and then creates it. The
        // direct write to registeredClasses just above maps LocaleChooser to ExtLocaleChooser and
        // replaces any class stored under that key before.
        return registry
    }

    /**
     * Main has no no-arg constructor, so the platform cannot instantiate it directly. A subclass
     * supplies throwableHandlerClass.
     */
    override fun onCreate() {
        super.onCreate()
        // The handler class needs an accessible no-arg constructor and must implement
        // Thread.UncaughtExceptionHandler, or the cast below throws ClassCastException. Building
        // it before installing it matters for LoggingThrowableHandler: its constructor captures
        // the default handler in place at that moment, which is still the earlier one and not
        // itself.
        val handler = throwableHandlerClass.getDeclaredConstructor().newInstance()
        // Installed before the registry is built, so a failure while components are created also
        // reaches this handler.
        Thread.setDefaultUncaughtExceptionHandler(handler as Thread.UncaughtExceptionHandler)
        val registry = createRegistry()
        // Published before create(), so a component that calls Main.get while being created finds
        // the registry instead of the IllegalStateException.
        Main.registry = registry
        // The tutorial lookup that follows goes through get, which by now sees the published and
        // created registry.
        registry.create()
        get(OptTutorialManager::class.java).showIfNeeded()
        // Logs the runtime class name, so a subclass started by the platform logs under its own
        // name.
        Log.info("%s started", javaClass.simpleName)
    }

    /**
     * The platform calls onTerminate only in emulated process environments, so on a device the
     * registry normally lives as long as the process.
     */
    override fun onTerminate() {
        // Destroyed while still published, so components that use get during destroy() still reach
        // the registry. Once the field is cleared, get throws again.
        registry?.destroy()
        registry = null
        super.onTerminate()
    }
}

/** Logs an uncaught failure, then hands it to the handler that was installed before. */
class LoggingThrowableHandler : Thread.UncaughtExceptionHandler {

    /**
     * Captured once, at construction. onCreate constructs the handler before replacing the
     * default, so this is the earlier handler. Constructed after installing itself, it would
     * capture itself and forward to itself without end.
     */
    private val previous: Thread.UncaughtExceptionHandler? = Thread.getDefaultUncaughtExceptionHandler()

    /**
     * Logs first, then forwards the same thread and throwable. With no earlier handler, logging is
     * all that happens.
     */
    override fun uncaughtException(thread: Thread, throwable: Throwable) {
        Log.e(throwable, "uncaught in %s", thread.name)
        previous?.uncaughtException(thread, throwable)
    }
}

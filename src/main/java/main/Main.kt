package main

import android.app.Application
import android.content.pm.PackageManager
import android.os.Handler
import android.os.Looper
import extension.config.ExtAppConfigProvider
import extension.main.ExtActivityResultLogic
import extension.misc.ExtDialogs
import extension.misc.ExtLocaleChooser
import extension.misc.PresentationChoreographer
import extension.main.ExtBackLogic
import extension.main.ExtBackStackLogic
import extension.main.ExtPermissions
import extension.system.AndroidActivityLifeCycle
import extension.system.AndroidIntents
import extension.system.AndroidLocale
import extension.system.AndroidResourceData
import extension.system.AndroidServices
import extension.system.AndroidSharing
import extension.system.AndroidStorage
import extension.system.AndroidToast
import extension.util.GsonTypeAdapters
import optional.external.OptExternalPages
import optional.rating.EmitTrackEventOnRatingChoice
import optional.rating.OptRatingFeedbackData
import optional.rating.OptRatingLogic
import optional.recommendation.OptRecommendationLogic
import optional.tutorial.OptTutorialManager
import registry.impl.DefaultRegistry
import skeleton.config.ConfigurationsIdLogic
import skeleton.main.ContentLogic
import skeleton.main.FragmentLifeCycle
import skeleton.main.FragmentLogic
import skeleton.main.IntentLogic
import skeleton.main.MainLifeCycle
import skeleton.main.Overlays
import skeleton.misc.LocaleChooser
import skeleton.navigation.NavigationDrawerLogic
import skeleton.search.CustomSearchButtons
import skeleton.settings.Settings
import skeleton.shop.ShopEvents
import skeleton.shop.ShopLogic
import skeleton.shop.ShopProgress
import skeleton.shop.ShopUi
import skeleton.shop.ShopUserAgent
import skeleton.system.TokenSafe
import skeleton.ui.DrawerToggleLogic
import skeleton.ui.ErrorLogic
import skeleton.ui.ToolbarActions
import skeleton.util.Json
import skeleton.di.Registry
import skeleton.log.Log

/**
 * The app: creates its components at start (see [createRegistry]) and offers them to the code
 * that is not created by the container itself (activities, fragments, views) through [get].
 */
open class Main(private val throwableHandlerClass: Class<*>) : Application() {

    constructor() : this(LoggingThrowableHandler::class.java)

    companion object {
        private var registry: Registry? = null

        @JvmStatic
        operator fun <T> get(type: Class<T>): T =
            (registry ?: throw IllegalStateException("no app running for ${type.name}")).get(type)

        @JvmStatic
        fun <T> resolve(type: Class<T>): T = get(type)

        @JvmStatic
        fun <T> b(type: Class<T>): T = get(type)
    }

    /** Every component of the app, with the platform objects they use. */
    open fun createRegistry(): Registry {
        val registry = DefaultRegistry()
        registry.registerInstance(Application::class.java, this)
        registry.registerInstance(Handler::class.java, Handler(Looper.getMainLooper()))
        registry.registerInstance(PackageManager::class.java, packageManager)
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
            // config
            ExtAppConfigProvider::class.java, ConfigurationsIdLogic::class.java,
            // shop
            ShopLogic::class.java, ShopUi::class.java, ShopProgress::class.java, ShopEvents::class.java,
            ShopUserAgent::class.java,
            // chrome
            ErrorLogic::class.java, ToolbarActions::class.java, NavigationDrawerLogic::class.java,
            DrawerToggleLogic::class.java, CustomSearchButtons::class.java,
            // settings
            Settings::class.java,
            // optional: rating, tutorial, external pages, recommendation, sharing
            OptRatingLogic::class.java, OptRatingFeedbackData::class.java, EmitTrackEventOnRatingChoice::class.java,
            OptTutorialManager::class.java, OptExternalPages::class.java, OptRecommendationLogic::class.java,
            AndroidSharing::class.java,
        ).forEach { registry.register(it) }
        // created first (its ComponentPriority is on the interface): activities wrap their context with it
        registry.registeredClasses[LocaleChooser::class.java] = ExtLocaleChooser::class.java
        return registry
    }

    override fun onCreate() {
        super.onCreate()
        val handler = throwableHandlerClass.getDeclaredConstructor().newInstance()
        Thread.setDefaultUncaughtExceptionHandler(handler as Thread.UncaughtExceptionHandler)
        val registry = createRegistry()
        Main.registry = registry
        registry.create()
        get(OptTutorialManager::class.java).showIfNeeded()
        Log.h("%s started", javaClass.simpleName)
    }

    override fun onTerminate() {
        registry?.destroy()
        registry = null
        super.onTerminate()
    }
}

/** Logs an uncaught failure, then hands it to the handler that was installed before. */
class LoggingThrowableHandler : Thread.UncaughtExceptionHandler {

    private val previous: Thread.UncaughtExceptionHandler? = Thread.getDefaultUncaughtExceptionHandler()

    override fun uncaughtException(thread: Thread, throwable: Throwable) {
        Log.e(throwable, "uncaught in %s", thread.name)
        previous?.uncaughtException(thread, throwable)
    }
}

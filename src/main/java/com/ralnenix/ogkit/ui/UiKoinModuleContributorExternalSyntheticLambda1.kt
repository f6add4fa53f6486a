/*
 * Builds objects for Koin from a single Function2 whose classId picks one of thirty recipes. Most
 * branches cast the first argument to a Koin Scope, resolve their collaborators with get or
 * getAll, and return a new object; the second argument is never read. Several branches share one
 * pattern that turns a feature configuration class into a Flow. That pattern creates a default
 * instance by reflection, looks up its identifier and any AlternativeFeatureId annotations in
 * ConfigurationRepository, and folds the resulting flows into one. Some branches then pin that
 * flow as a StateFlow before passing it on, while others pass the cold flow; branch 2 draws
 * Compose content instead, and branch 28 keeps a process-wide holder in a static field.
 */
package com.ralnenix.ogkit.ui

import android.content.Context
import android.view.accessibility.AccessibilityManager

import androidx.appcompat.widget.`Toolbar$3` as ConsentCorruptionHandler
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.datastore.core.DataStore
import androidx.datastore.core.DataStoreFactory
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import androidx.room.coroutines.`FlowUtil$createFlow$$inlined$map$1` as CombinedConfigFlow
import androidx.room.util.DBUtil

import coil3.util.getCoroutineScope

import com.google.android.gms.tasks.zza
import com.google.android.gms.tasks.zzb
import com.google.android.material.chip.`ChipGroup$2` as TrackingServiceList
import com.google.android.play.core.appupdate.internal.zzaf
import com.google.android.play.core.appupdate.zzg
import com.google.android.play.core.review.zzd
import com.google.android.play.core.review.zzi
import com.ralnenix.appkit.l10n.OGL10n
import com.ralnenix.appkit.l10n.OGL10nImplDelegate
import com.ralnenix.blossom.ogkitcompat.splash.BlossomSplashConfig
import com.ralnenix.ogkit.base.ActivityListener
import com.ralnenix.ogkit.base.configuration.AlternativeFeatureId
import com.ralnenix.ogkit.base.configuration.ConfigurationRepository
import com.ralnenix.ogkit.base.configuration.FeatureConfiguration
import com.ralnenix.ogkit.base.performance.Performance
import com.ralnenix.ogkit.base.tenant.DefaultUserFacingTenantsProvider
import com.ralnenix.ogkit.base.tenant.TenantHostAssociationProvider
import com.ralnenix.ogkit.base.tenant.TenantRepository
import com.ralnenix.ogkit.network.SessionRepository
import com.ralnenix.ogkit.push.PushFeatureConfiguration
import com.ralnenix.ogkit.push.`PushKoinModuleContributor$module$lambda$12$lambda$4$$inlined$jsonDataStore$default$4` as ConsentDataStoreFile
import com.ralnenix.ogkit.push.data.PushSystemDataSource
import com.ralnenix.ogkit.push.ui.`PushDialogsKt$$ExternalSyntheticLambda2` as PushDialogsLambda
import com.ralnenix.ogkit.push.ui.composable.PrePushHeroImage
import com.ralnenix.ogkit.review.AppReviewCheckoutCompletedHandler
import com.ralnenix.ogkit.review.AppReviewPermission
import com.ralnenix.ogkit.review.AppReviewUrlHandler
import com.ralnenix.ogkit.review.CoolDownPermission
import com.ralnenix.ogkit.review.PlayStoreInAppReview
import com.ralnenix.ogkit.review.ReviewFeatureConfiguration
import com.ralnenix.ogkit.sharing.Sharing
import com.ralnenix.ogkit.splash.SplashDeepLinkProvider
import com.ralnenix.ogkit.splash.SplashViewModel
import com.ralnenix.ogkit.tenantselection.TenantSelectionElementCatalogContributor
import com.ralnenix.ogkit.tenantselection.TenantSelectionViewModel
import com.ralnenix.ogkit.tracking.api.TrackingDealer
import com.ralnenix.ogkit.tracking.api.TrackingFeatureConfiguration
import com.ralnenix.ogkit.tracking.api.TrackingService
import com.ralnenix.ogkit.tracking.api.consent.TrackingConsent
import com.ralnenix.ogkit.tracking.api.consent.TrackingConsentLocalDataSource
import com.ralnenix.ogkit.tracking.api.consent.TrackingConsentState
import com.ralnenix.ogkit.ui.catalog.ElementCatalogContributorImpl
import com.ralnenix.ogkit.ui.catalog.MutableElementCatalog
import com.ralnenix.ogkit.ui.catalog.elements.ButtonElementCatalogContributor
import com.ralnenix.ogkit.ui.catalog.elements.ListItemCatalogContributor
import com.ralnenix.ogkit.ui.catalog.elements.SwitchElementCatalogContributor
import com.ralnenix.ogkit.ui.catalog.elements.appbar.TopAppBarCatalogContributor
import com.ralnenix.ogkit.ui.theme.DefaultOGThemeConfiguration
import com.ralnenix.ogkit.ui.theme.OGThemeConfiguration
import com.ralnenix.ogkit.ui.util.AccessibilityAnnouncer
import com.ralnenix.ogkit.update.AppUpdateFeatureConfiguration
import com.ralnenix.ogkit.update.AppUpdateViewModel
import com.ralnenix.ogkit.update.inapp.InAppUpdateRepository
import com.ralnenix.ogkit.web.`WebKoinModuleContributor$module$lambda$11$lambda$0$$inlined$getConfigFlow$1` as ConfigFlowWithDefault
import com.ralnenix.ogkit.web.`WebKoinModuleContributor$module$lambda$11$lambda$0$$inlined$getConfigFlow$2` as ConfigMergeFunction
import com.ralnenix.ogkit.web.`WebKoinModuleContributor$module$lambda$11$lambda$0$$inlined$getConfigFlow$3` as MergedConfigFlow

import io.ktor.client.`HttpClient$$ExternalSyntheticLambda1` as CatalogContentLambda
import io.ktor.client.engine.`UtilsKt$attachToUserJob$2` as DefaultConsentStateProvider

import kotlin.reflect.full.createInstance

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.stateIn

import org.koin.android.ext.koin.androidContext
import org.koin.core.qualifier.StringQualifier
import org.koin.core.scope.Scope
import org.koin.core.scope.`Scope$$ExternalSyntheticLambda0` as ScopeLambda

/**
 * Implements Function2<Any?, Any?, Any>, so callers pass two untyped arguments and must cast the
 * result themselves. Which object it builds is fixed at construction by i.
 */
class UiKoinModuleContributorExternalSyntheticLambda1(i: Int, b: Byte) :
    Function2<Any?, Any?, Any> {
    /**
     * Read on every invoke. Values 0 to 28 each have their own branch, and any other value,
     * including 29 or a negative number, falls through to the else branch that builds
     * InAppUpdateRepository.
     */
    val classId: Int = i

    // The single-argument form always selects the pre push hero image content.
    constructor(i: Int) : this(2, 0)

    /**
     * The first argument must match the branch: a Scope for most branches, a Composer for branch
     * 2, and unused for branches 13 and 22 to 25. A wrong type throws ClassCastException at the
     * cast. Branch 2 returns Unit, and branch 28 returns the result of zza() on a shared holder.
     */
    override fun invoke(first: Any?, second: Any?): Any {
        return when (classId) {
            0 -> {
                val scope = first as Scope
                // Koin's androidContext throws when no Android context was declared when Koin was
                // started, so this branch fails rather than building with a missing context.
                OGL10nImplDelegate(scope.androidContext())
            }
            1 -> {
                val scope = first as Scope
                val repository = scope.get<ConfigurationRepository>()
                // createInstance needs a constructor with no required parameters and throws
                // IllegalArgumentException otherwise. The default object supplies the primary
                // identifier and is also handed to the flow wrapper below.
                val configuration: FeatureConfiguration = PushFeatureConfiguration::class.createInstance()
                // getAnnotationsByType reads repeatable annotations from the runtime class, so an
                // empty array means the configuration is read under its own identifier only.
                val annotationsByType = configuration.javaClass.getAnnotationsByType(AlternativeFeatureId::class.java)
                val primaryFlow = repository.getOrNull(configuration.identifier, PushFeatureConfiguration.serializer())
                // Without alternatives, the single repository flow is wrapped together with the
                // default configuration. The trailing 11 is passed unchanged to every wrapper in
                // this branch.
                val flow: Flow<PushFeatureConfiguration> = if (annotationsByType.isEmpty()) {
                    ConfigFlowWithDefault(primaryFlow, configuration, 11)
                } else {
                    // Merge the configurations published under alternative feature ids into the primary one.
                    val alternativeFlows = ArrayList<Flow<*>>(annotationsByType.size)
                    // Every alternative identifier is read with the same serializer, so data
                    // stored under an alternative id must have the PushFeatureConfiguration shape.
                    for (alternative in annotationsByType) {
                        alternativeFlows.add(repository.getOrNull(alternative.identifier, PushFeatureConfiguration.serializer()))
                    }
                    // reduce folds from the left and cannot throw here, because the list always
                    // starts with primaryFlow. With two alternatives A and B it yields
                    // Combined(Combined(primary, A), B), so the primary flow is always the
                    // innermost first operand.
                    val combined = (listOf<Flow<*>>(primaryFlow) + alternativeFlows).reduce { acc, next ->
                        CombinedConfigFlow(acc, next, ConfigMergeFunction(3, null, 11), 8)
                    }
                    // The merged chain is wrapped with the default configuration just like the
                    // single-flow case, so PushSystemDataSource receives a
                    // Flow<PushFeatureConfiguration> either way.
                    MergedConfigFlow(combined, configuration, 11)
                }
                val context = scope.androidContext()
                // The data source gets the cold flow rather than a StateFlow, so the repository is
                // not read until that flow is collected.
                PushSystemDataSource(flow, context)
            }
            2 -> {
                val composer = first as Composer
                // Emits PrePushHeroImage into the Composer passed as the first argument. The
                // branch yields Unit, so the composed content is its only effect.
                PrePushHeroImage(updateChangedFlags(1), composer)
                Unit
            }
            3 -> {
                val scope = first as Scope
                val context = scope.get<Context>()
                // Uses the application context when there is one and otherwise the resolved
                // context itself. This keeps the result from holding a shorter-lived context
                // whenever an application context exists.
                zzd(zzi(context.applicationContext ?: context))
            }
            4 -> {
                val scope = first as Scope
                // The preferences file comes from ScopeLambda built over this scope. DataStore
                // calls produceFile only when it first needs the file, so the path is decided
                // lazily.
                PreferenceDataStoreFactory.create(produceFile = ScopeLambda(scope, 3))
            }
            5 -> {
                val scope = first as Scope
                // The qualifier must match the name under which a DataStore<Preferences> was
                // registered, or get throws. An unqualified DataStore<Preferences> is not used
                // here.
                val qualifier = StringQualifier("coolDownAppReviewPermission")
                val store = scope.get<DataStore<Preferences>>(qualifier)
                val repository = scope.get<ConfigurationRepository>()
                val configuration: FeatureConfiguration = ReviewFeatureConfiguration::class.createInstance()
                val annotationsByType = configuration.javaClass.getAnnotationsByType(AlternativeFeatureId::class.java)
                // Same lookup as branch 1, using ReviewFeatureConfiguration and tag 14. Branches
                // 6, 7 and 8 repeat it with tags 15, 16 and 17.
                val primaryFlow = repository.getOrNull(configuration.identifier, ReviewFeatureConfiguration.serializer())
                val flow: Flow<ReviewFeatureConfiguration> = if (annotationsByType.isEmpty()) {
                    ConfigFlowWithDefault(primaryFlow, configuration, 14)
                } else {
                    // Merge the configurations published under alternative feature ids into the primary one.
                    val alternativeFlows = ArrayList<Flow<*>>(annotationsByType.size)
                    for (alternative in annotationsByType) {
                        alternativeFlows.add(repository.getOrNull(alternative.identifier, ReviewFeatureConfiguration.serializer()))
                    }
                    val combined = (listOf<Flow<*>>(primaryFlow) + alternativeFlows).reduce { acc, next ->
                        CombinedConfigFlow(acc, next, ConfigMergeFunction(3, null, 14), 8)
                    }
                    MergedConfigFlow(combined, configuration, 14)
                }
                val coroutineScope = scope.getCoroutineScope()
                // SharingStarted.Eagerly starts collecting in the scope's coroutine scope at once.
                // A fresh default ReviewFeatureConfiguration is the value until the first
                // emission, so configState.value always holds a configuration.
                val configState = flow.stateIn(coroutineScope, SharingStarted.Eagerly, ReviewFeatureConfiguration::class.createInstance())
                CoolDownPermission(store, configState)
            }
            6 -> {
                val scope = first as Scope
                // All four dependencies are resolved before the configuration flow is built. If
                // any one is missing, Koin throws and no PlayStoreInAppReview is created.
                val reviewManager = scope.get<zzd>()
                val coroutineScope = scope.getCoroutineScope()
                val listener = scope.get<ActivityListener>()
                val permission = scope.get<AppReviewPermission>()
                val repository = scope.get<ConfigurationRepository>()
                val configuration: FeatureConfiguration = ReviewFeatureConfiguration::class.createInstance()
                val annotationsByType = configuration.javaClass.getAnnotationsByType(AlternativeFeatureId::class.java)
                val primaryFlow = repository.getOrNull(configuration.identifier, ReviewFeatureConfiguration.serializer())
                val flow: Flow<ReviewFeatureConfiguration> = if (annotationsByType.isEmpty()) {
                    ConfigFlowWithDefault(primaryFlow, configuration, 15)
                } else {
                    // Merge the configurations published under alternative feature ids into the primary one.
                    val alternativeFlows = ArrayList<Flow<*>>(annotationsByType.size)
                    for (alternative in annotationsByType) {
                        alternativeFlows.add(repository.getOrNull(alternative.identifier, ReviewFeatureConfiguration.serializer()))
                    }
                    val combined = (listOf<Flow<*>>(primaryFlow) + alternativeFlows).reduce { acc, next ->
                        CombinedConfigFlow(acc, next, ConfigMergeFunction(3, null, 15), 8)
                    }
                    MergedConfigFlow(combined, configuration, 15)
                }
                // Unlike branches 5, 7 and 8, this branch passes the cold flow, so when and where
                // it is collected is up to PlayStoreInAppReview.
                PlayStoreInAppReview(reviewManager, coroutineScope, listener, permission, flow)
            }
            7 -> {
                val scope = first as Scope
                val review = scope.get<PlayStoreInAppReview>()
                val repository = scope.get<ConfigurationRepository>()
                val configuration: FeatureConfiguration = ReviewFeatureConfiguration::class.createInstance()
                val annotationsByType = configuration.javaClass.getAnnotationsByType(AlternativeFeatureId::class.java)
                val primaryFlow = repository.getOrNull(configuration.identifier, ReviewFeatureConfiguration.serializer())
                val flow: Flow<ReviewFeatureConfiguration> = if (annotationsByType.isEmpty()) {
                    ConfigFlowWithDefault(primaryFlow, configuration, 16)
                } else {
                    // Merge the configurations published under alternative feature ids into the primary one.
                    val alternativeFlows = ArrayList<Flow<*>>(annotationsByType.size)
                    for (alternative in annotationsByType) {
                        alternativeFlows.add(repository.getOrNull(alternative.identifier, ReviewFeatureConfiguration.serializer()))
                    }
                    val combined = (listOf<Flow<*>>(primaryFlow) + alternativeFlows).reduce { acc, next ->
                        CombinedConfigFlow(acc, next, ConfigMergeFunction(3, null, 16), 8)
                    }
                    MergedConfigFlow(combined, configuration, 16)
                }
                val coroutineScope = scope.getCoroutineScope()
                // Each invocation starts its own eagerly collected StateFlow. Resolving this
                // branch twice therefore runs two collectors, each living as long as its coroutine
                // scope.
                val configState = flow.stateIn(coroutineScope, SharingStarted.Eagerly, ReviewFeatureConfiguration::class.createInstance())
                AppReviewCheckoutCompletedHandler(review, configState)
            }
            8 -> {
                val scope = first as Scope
                val review = scope.get<PlayStoreInAppReview>()
                val repository = scope.get<ConfigurationRepository>()
                val configuration: FeatureConfiguration = ReviewFeatureConfiguration::class.createInstance()
                val annotationsByType = configuration.javaClass.getAnnotationsByType(AlternativeFeatureId::class.java)
                val primaryFlow = repository.getOrNull(configuration.identifier, ReviewFeatureConfiguration.serializer())
                val flow: Flow<ReviewFeatureConfiguration> = if (annotationsByType.isEmpty()) {
                    ConfigFlowWithDefault(primaryFlow, configuration, 17)
                } else {
                    // Merge the configurations published under alternative feature ids into the primary one.
                    val alternativeFlows = ArrayList<Flow<*>>(annotationsByType.size)
                    for (alternative in annotationsByType) {
                        alternativeFlows.add(repository.getOrNull(alternative.identifier, ReviewFeatureConfiguration.serializer()))
                    }
                    val combined = (listOf<Flow<*>>(primaryFlow) + alternativeFlows).reduce { acc, next ->
                        CombinedConfigFlow(acc, next, ConfigMergeFunction(3, null, 17), 8)
                    }
                    MergedConfigFlow(combined, configuration, 17)
                }
                val coroutineScope = scope.getCoroutineScope()
                val configState = flow.stateIn(coroutineScope, SharingStarted.Eagerly, ReviewFeatureConfiguration::class.createInstance())
                // A second getCoroutineScope call supplies the handler's own scope argument, while
                // the StateFlow above was started in the scope from the first call.
                val handlerScope = scope.getCoroutineScope()
                AppReviewUrlHandler(review, configState, handlerScope)
            }
            9 -> {
                val scope = first as Scope
                Sharing(scope.get<ActivityListener>())
            }
            10 -> {
                val scope = first as Scope
                // Branch 11 resolves a SplashDeepLinkProvider for SplashViewModel, and this branch
                // builds one from a TenantHostAssociationProvider.
                SplashDeepLinkProvider(scope.get<TenantHostAssociationProvider>())
            }
            11 -> {
                val scope = first as Scope
                SplashViewModel(
                    scope.get<BlossomSplashConfig>(),
                    scope.get<SessionRepository>(),
                    scope.get<ActivityListener>(),
                    scope.get<SplashDeepLinkProvider>(),
                    scope.get<Performance>(),
                )
            }
            12 -> {
                val scope = first as Scope
                TenantSelectionViewModel(
                    scope.get<DefaultUserFacingTenantsProvider>(),
                    scope.get<TenantRepository>(),
                    scope.get<TrackingDealer>(),
                )
            }
            13 -> {
                // Needs no scope: the contributor is built from PushDialogsLambda(24) alone, so
                // the first argument may be anything.
                TenantSelectionElementCatalogContributor(PushDialogsLambda(24))
            }
            14 -> {
                val scope = first as Scope
                val context = scope.androidContext()
                // One TrackingConsentState with no entries and the flag false is shared by the
                // zza(20, state) argument and the corruption handler, so both start from the same
                // empty consent value.
                val state = TrackingConsentState(emptyMap(), false)
                val corruptionHandler = ConsentCorruptionHandler(17, DefaultConsentStateProvider(8, state))
                // Arguments go in positionally as serializer, corruption handler and an empty
                // migrations list, and the file comes from ConsentDataStoreFile on first access.
                // DataStore allows only one active instance per file in a process, so this recipe
                // must not produce two live stores for the same file.
                DataStoreFactory.create(
                    zza(20, state),
                    corruptionHandler,
                    emptyList(),
                    produceFile = ConsentDataStoreFile(context, 2),
                )
            }
            15 -> {
                val scope = first as Scope
                TrackingConsentLocalDataSource(scope.get<DataStore<TrackingConsentState>>())
            }
            16 -> {
                val scope = first as Scope
                // The chain is TrackingConsent over TrackingConsentLocalDataSource over
                // DataStore<TrackingConsentState>, each layer resolved from the same scope.
                TrackingConsent(scope.getCoroutineScope(), scope.get<TrackingConsentLocalDataSource>())
            }
            17 -> {
                val scope = first as Scope
                val coroutineScope = scope.getCoroutineScope()
                val consent = scope.get<TrackingConsent>()
                val repository = scope.get<ConfigurationRepository>()
                val configuration: FeatureConfiguration = TrackingFeatureConfiguration::class.createInstance()
                val annotationsByType = configuration.javaClass.getAnnotationsByType(AlternativeFeatureId::class.java)
                // Same configuration pattern as the branches above, using
                // TrackingFeatureConfiguration and tag 20.
                val primaryFlow = repository.getOrNull(configuration.identifier, TrackingFeatureConfiguration.serializer())
                val flow: Flow<TrackingFeatureConfiguration> = if (annotationsByType.isEmpty()) {
                    ConfigFlowWithDefault(primaryFlow, configuration, 20)
                } else {
                    // Merge the configurations published under alternative feature ids into the primary one.
                    val alternativeFlows = ArrayList<Flow<*>>(annotationsByType.size)
                    for (alternative in annotationsByType) {
                        alternativeFlows.add(repository.getOrNull(alternative.identifier, TrackingFeatureConfiguration.serializer()))
                    }
                    val combined = (listOf<Flow<*>>(primaryFlow) + alternativeFlows).reduce { acc, next ->
                        CombinedConfigFlow(acc, next, ConfigMergeFunction(3, null, 20), 8)
                    }
                    MergedConfigFlow(combined, configuration, 20)
                }
                val stateScope = scope.getCoroutineScope()
                // TrackingDealer gets the first coroutine scope for its own work and a StateFlow
                // collected in a second one. That StateFlow holds a default
                // TrackingFeatureConfiguration until the repository emits.
                val configState = flow.stateIn(stateScope, SharingStarted.Eagerly, TrackingFeatureConfiguration::class.createInstance())
                TrackingDealer(coroutineScope, consent, configState)
            }
            18 -> {
                val scope = first as Scope
                // distinctBy on the runtime class keeps the first TrackingService of each class,
                // in getAll's order, and drops later ones. For example, instances of classes A, B,
                // A reduce to A, B.
                TrackingServiceList(scope.getAll<TrackingService>().distinctBy { it::class })
            }
            19 -> {
                val scope = first as Scope
                DefaultOGThemeConfiguration(scope.get<OGL10n>())
            }
            20 -> {
                val scope = first as Scope
                OGThemeProvider(scope.get<OGThemeConfiguration>())
            }
            21 -> {
                val scope = first as Scope
                AccessibilityAnnouncer(scope.get<AccessibilityManager>(), scope.get<Context>())
            }
            22 -> {
                // Branches 22 to 25 ignore both arguments. Each differs only in the contributor
                // class and the CatalogContentLambda id it wraps.
                SwitchElementCatalogContributor(CatalogContentLambda(7))
            }
            23 -> {
                ButtonElementCatalogContributor(CatalogContentLambda(5))
            }
            24 -> {
                ListItemCatalogContributor(CatalogContentLambda(6))
            }
            25 -> {
                TopAppBarCatalogContributor(CatalogContentLambda(8))
            }
            26 -> {
                val scope = first as Scope
                // Same deduplication as the tracking list: only the first contributor of each
                // concrete class reaches the catalog.
                MutableElementCatalog(scope.getAll<ElementCatalogContributorImpl>().distinctBy { it::class })
            }
            27 -> {
                val scope = first as Scope
                val repository = scope.get<InAppUpdateRepository>()
                val configurationRepository = scope.get<ConfigurationRepository>()
                val configuration: FeatureConfiguration = AppUpdateFeatureConfiguration::class.createInstance()
                val annotationsByType = configuration.javaClass.getAnnotationsByType(AlternativeFeatureId::class.java)
                // Same configuration pattern, using AppUpdateFeatureConfiguration and tag 21; the
                // else branch uses 22 for the same type.
                val primaryFlow = configurationRepository.getOrNull(configuration.identifier, AppUpdateFeatureConfiguration.serializer())
                val flow: Flow<AppUpdateFeatureConfiguration> = if (annotationsByType.isEmpty()) {
                    ConfigFlowWithDefault(primaryFlow, configuration, 21)
                } else {
                    // Merge the configurations published under alternative feature ids into the primary one.
                    val alternativeFlows = ArrayList<Flow<*>>(annotationsByType.size)
                    for (alternative in annotationsByType) {
                        alternativeFlows.add(configurationRepository.getOrNull(alternative.identifier, AppUpdateFeatureConfiguration.serializer()))
                    }
                    val combined = (listOf<Flow<*>>(primaryFlow) + alternativeFlows).reduce { acc, next ->
                        CombinedConfigFlow(acc, next, ConfigMergeFunction(3, null, 21), 8)
                    }
                    MergedConfigFlow(combined, configuration, 21)
                }
                val l10n = scope.get<OGL10n>()
                // The view model receives the cold flow, so the configuration is read only when
                // the view model collects it.
                AppUpdateViewModel(repository, flow, l10n)
            }
            28 -> {
                val scope = first as Scope
                val context = scope.get<Context>()
                // Lazily created, process-wide app update component.
                val updateComponentHolder = synchronized(DBUtil::class.java) {
                    // The null check runs inside the lock, so concurrent resolutions create the
                    // holder at most once. Every later call reuses DBUtil.zza_2 for the rest of
                    // the process.
                    if (DBUtil.zza_2 == null) {
                        // The application context is preferred here too, which matters because the
                        // holder outlives any single scope or activity.
                        val updateModule = com.google.android.play.core.appupdate.zzi(context.applicationContext ?: context, 0)
                        DBUtil.zza_2 = zzb(updateModule)
                    }
                    DBUtil.zza_2
                }
                (updateComponentHolder.zza as zzaf).zza() as zzg
            }
            else -> {
                val scope = first as Scope
                // Reached for classId 29 and for any value outside 0 to 28. It needs a zzg from
                // the scope, which is the type branch 28 returns.
                val appUpdateManager = scope.get<zzg>()
                val repository = scope.get<ConfigurationRepository>()
                val configuration: FeatureConfiguration = AppUpdateFeatureConfiguration::class.createInstance()
                val annotationsByType = configuration.javaClass.getAnnotationsByType(AlternativeFeatureId::class.java)
                val primaryFlow = repository.getOrNull(configuration.identifier, AppUpdateFeatureConfiguration.serializer())
                val flow: Flow<AppUpdateFeatureConfiguration> = if (annotationsByType.isEmpty()) {
                    ConfigFlowWithDefault(primaryFlow, configuration, 22)
                } else {
                    // Merge the configurations published under alternative feature ids into the primary one.
                    val alternativeFlows = ArrayList<Flow<*>>(annotationsByType.size)
                    for (alternative in annotationsByType) {
                        alternativeFlows.add(repository.getOrNull(alternative.identifier, AppUpdateFeatureConfiguration.serializer()))
                    }
                    val combined = (listOf<Flow<*>>(primaryFlow) + alternativeFlows).reduce { acc, next ->
                        CombinedConfigFlow(acc, next, ConfigMergeFunction(3, null, 22), 8)
                    }
                    MergedConfigFlow(combined, configuration, 22)
                }
                // The repository gets the zzg instance and the cold configuration flow; collecting
                // that flow is left to it.
                InAppUpdateRepository(appUpdateManager, flow)
            }
        }
    }
}

/*
 * Serves as the body of many Koin definitions at once: each instance is created with a classId,
 * and invoke switches on it, treating the first argument as the Koin Scope and the second as the
 * ParametersHolder, then builds and returns one object. Most branches build a class by resolving
 * its constructor dependencies from the same scope, so asking for one type pulls in the others it
 * needs. For example, NativeApiProviderImpl resolves the config provider and the branch-18 API,
 * which in turn resolves the Apollo repository and the wishlist and basket APIs. Branch 11 is the
 * largest: it assembles an ApolloClient from an HTTP transport, a normalized cache store and cache
 * interceptors. Branch 27 differs in kind, ordering two color links instead of building an object.
 */
package com.ralnenix.appkit.l10n

import androidx.lifecycle.BlockRunner
import androidx.media3.extractor.PositionHolder

import coil3.`ImageLoader$Builder$$ExternalSyntheticLambda0`

import com.apollographql.apollo.ApolloClient
import com.apollographql.apollo.CacheDumpProviderContext
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.EmptyExecutionContext
import com.apollographql.apollo.api.ExecutionContext
import com.apollographql.apollo.api.http.DefaultHttpRequestComposer
import com.apollographql.apollo.api.http.HttpHeader
import com.apollographql.apollo.cache.normalized.ApolloStoreInterceptor
import com.apollographql.apollo.cache.normalized.FetchPolicyRouterInterceptor
import com.apollographql.apollo.cache.normalized.WriteToCacheAsynchronouslyContext
import com.apollographql.apollo.cache.normalized.api.FieldPolicyCacheResolver
import com.apollographql.apollo.cache.normalized.internal.ApolloCacheInterceptor
import com.apollographql.apollo.cache.normalized.internal.WatcherInterceptor
import com.apollographql.apollo.interceptor.ApolloInterceptor
import com.apollographql.apollo.network.http.HttpInterceptor
import com.apollographql.apollo.network.http.HttpNetworkTransport
import com.apollographql.apollo.network.http.JvmHttpEngine
import com.google.android.gms.dynamic.zaa
import com.ralnenix.appkit.nativeui.api.ApolloClientFactory
import com.ralnenix.appkit.nativeui.api.DebugLogInterceptor
import com.ralnenix.appkit.nativeui.config.OGNativeConfig
import com.ralnenix.appkit.nativeui.model.ui.ProductColorDimension

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Each classId selects one fixed branch of invoke for the object's whole life. The Function2 shape
 * over Any? lets one class serve lambdas with different argument types, so callers must pass the
 * types that branch casts to, or the cast throws ClassCastException.
 */
class ModuleLambda2(val classId: Int) : kotlin.jvm.functions.Function2<kotlin.Any?, kotlin.Any?, kotlin.Any?> {
  override fun invoke(first: kotlin.Any?, second: kotlin.Any?): kotlin.Any? {
    // Values 0 through 28 each have their own branch; every other value, negatives included, falls
    // through to the else branch.
    when (classId) {
      0 -> {
        val scope = first as Scope
        val holder = second as ParametersHolder
        // Wires the translation resolver to the config provider built by branch 1, the resources
        // object built by branch 28, and the coroutine scope obtained from the Koin scope.
        return com.ralnenix.appkit.l10n.data.LocalAssetsTranslationDataResolver((kotlin.getCoroutineScope(scope)), (scope.resolve(com.ralnenix.appkit.l10n.config.OGL10nConfigProvider::class, null, null)), (scope.resolve(com.ralnenix.appkit.resources.OGResourcesImpl::class, null, null)))
      }
      1 -> {
        val scope = first as Scope
        val holder = second as ParametersHolder
        return com.ralnenix.appkit.l10n.config.OGL10nConfigProvider()
      }
      2 -> {
        val scope = first as Scope
        val holder = second as ParametersHolder
        // Collects every TranslationDataResolver bound in the scope and orders them with the
        // comparator built from JsonMap$1 with argument 14. The sorted list is set inside also,
        // before the resolver is returned, so callers never receive a DefaultResolver whose
        // sortedResolvers is still unset.
        return com.ralnenix.appkit.l10n.resolver.DefaultResolver().also { r ->
            r.sortedResolvers = scope.getAll(com.ralnenix.appkit.l10n.data.TranslationDataResolver::class).sortedWith(com.urbanairship.json.`JsonMap$1`(14)) }
      }
      3 -> {
        val scope = first as Scope
        val holder = second as ParametersHolder
        return com.ralnenix.appkit.nativeui.creator.AddToBasketSuccessScreenCreator((scope.resolve(com.ralnenix.appkit.nativeui.api.RecommendationsRepositoryImpl::class, null, null)))
      }
      4 -> {
        val scope = first as Scope
        val holder = second as ParametersHolder
        // This repository needs the API provider of branch 19, and branches 7, 8, 9 and 25 resolve
        // this repository. Building any of them therefore builds that provider first.
        return com.ralnenix.appkit.nativeui.api.WishlistRepositoryImpl((scope.resolve(com.ralnenix.appkit.nativeui.api.NativeApiProviderImpl::class, null, null)), (kotlin.getCoroutineScope(scope)))
      }
      5 -> {
        val scope = first as Scope
        val holder = second as ParametersHolder
        return com.ralnenix.appkit.nativeui.api.ApolloProviderImpl((scope.resolve(com.ralnenix.appkit.nativeui.config.OGNativeConfigProvider::class, null, null)))
      }
      6 -> {
        val scope = first as Scope
        val holder = second as ParametersHolder
        // Has no dependencies and is resolved by branches 8 and 23. Whether they share one
        // instance depends on how the module registers this definition.
        return com.ralnenix.appkit.nativeui.api.LocalRecentlyViewedRepository()
      }
      7 -> {
        val scope = first as Scope
        val holder = second as ParametersHolder
        // Resolves four collaborators, including the wishlist repository of branch 4 and the
        // tracking provider of branch 21. Branches 8 and 25 request the repository by its
        // interface type rather than by this class, so what they get depends on what the module
        // binds to that type.
        return com.ralnenix.appkit.nativeui.api.dynamicyield.DynamicYieldRepositoryImpl((scope.resolve(com.ralnenix.appkit.tracking.services.dynamicyield.api.DynamicYieldNetworkDataSource::class, null, null)), (scope.resolve(com.ralnenix.appkit.nativeui.api.WishlistRepositoryImpl::class, null, null)), (scope.resolve(com.ralnenix.appkit.nativeui.tracking.NativeTrackingProviderImpl::class, null, null)), (scope.resolve(com.ralnenix.appkit.nativeui.ProductIdsFromUrlParser::class, null, null)))
      }
      8 -> {
        val scope = first as Scope
        val holder = second as ParametersHolder
        // Combines the API provider, the recently viewed store of branch 6, the interface-typed
        // repository and the wishlist repository of branch 4. Branches 3 and 25 both resolve this
        // class.
        return com.ralnenix.appkit.nativeui.api.RecommendationsRepositoryImpl((scope.resolve(com.ralnenix.appkit.nativeui.api.NativeApiProviderImpl::class, null, null)), (scope.resolve(com.ralnenix.appkit.nativeui.api.LocalRecentlyViewedRepository::class, null, null)), (scope.resolve(com.ralnenix.appkit.nativeui.api.dynamicyield.DynamicYieldRepository::class, null, null)), (scope.resolve(com.ralnenix.appkit.nativeui.api.WishlistRepositoryImpl::class, null, null)))
      }
      9 -> {
        val scope = first as Scope
        val holder = second as ParametersHolder
        // Resolves eleven dependencies on the spot. The first request for this object may
        // therefore create much of this file's graph, from the config and API providers to the
        // screen creators of branches 3, 25 and 26.
        return com.ralnenix.appkit.nativeui.OGNativeImpl((scope.resolve(com.ralnenix.appkit.nativeui.config.OGNativeConfigProvider::class, null, null)), (scope.resolve(com.ralnenix.appkit.nativeui.api.NativeApiProviderImpl::class, null, null)), (scope.resolve(com.ralnenix.appkit.nativeui.creator.productdetail.ProductDetailScreenCreator::class, null, null)), (scope.resolve(com.ralnenix.appkit.nativeui.creator.ProductReviewsScreenCreator::class, null, null)), (scope.resolve(com.ralnenix.appkit.nativeui.creator.AddToBasketSuccessScreenCreator::class, null, null)), (scope.resolve(com.ralnenix.appkit.nativeui.ProductIdsFromUrlParser::class, null, null)), (scope.resolve(com.ralnenix.appkit.nativeui.api.WishlistRepositoryImpl::class, null, null)), (scope.resolve(com.ralnenix.appkit.nativeui.api.ProductLoaderImpl::class, null, null)), (scope.resolve(com.ralnenix.appkit.nativeui.api.ProductScreensRepository::class, null, null)), (scope.resolve(com.ralnenix.appkit.tracking.OGTracking::class, null, null)), (scope.resolve(com.ralnenix.appkit.nativeui.tracking.NativeTrackingProviderImpl::class, null, null)))
      }
      10 -> {
        val scope = first as Scope
        val holder = second as ParametersHolder
        // Receives the config provider. Branch 11 reads configProvider back from this factory
        // instead of resolving the provider itself.
        return com.ralnenix.appkit.nativeui.api.ApolloClientFactory((scope.resolve(com.ralnenix.appkit.nativeui.config.OGNativeConfigProvider::class, null, null)))
      }
      11 -> {
        val scope = first as Scope
        val holder = second as ParametersHolder
        // Resolving the factory of branch 10 gives access to its config provider.
        val clientFactory = scope.resolve(ApolloClientFactory::class, null, null) as ApolloClientFactory
        val adaptersBuilder = CustomScalarAdapters.Builder(0)
        // These lists start empty and are copied into the client builder near the end.
        // interceptors gains the three cache interceptors below, while httpInterceptors and
        // listeners are copied unchanged.
        val interceptors = ArrayList<ApolloInterceptor>()
        val httpInterceptors = ArrayList<Any?>()
        val listeners = ArrayList<Any?>()
        val executionContext: ExecutionContext = EmptyExecutionContext
        val transportInterceptors = ArrayList<HttpInterceptor>()
        val transportHeaders = ArrayList<HttpHeader>()
        val configProvider = clientFactory.configProvider
        // The URL, and the headers further down, are read from configState.value once, when this
        // branch runs, so a later config change does not reach a client already built. The cast
        // throws if the state holds a type other than OGNativeConfig.
        val url = (configProvider.configState.value as OGNativeConfig).graphQLBackend.url

        // Network transport for the configured GraphQL backend
        transportInterceptors.add(DebugLogInterceptor())
        // Every request goes to this single configured URL. DebugLogInterceptor is added to the
        // transport interceptors first, so it sees each HTTP request the transport sends.
        val composer = DefaultHttpRequestComposer(url)
        if (!transportHeaders.isEmpty()) {
          transportInterceptors.add(HttpNetworkTransport.EngineInterceptor(1, transportHeaders))
        }
        val engine = JvmHttpEngine()
        // The transport is assembled before the client builder exists and is attached to it only
        // at the end, as networkTransport.
        val transport = HttpNetworkTransport(composer, engine, transportInterceptors, false)

        // Normalized cache store with time-based expiration
        val expiration = ApolloClientFactory.CACHE_EXPIRATION_MILLISECONDS
        // Passes ApolloClientFactory's expiration constant into cacheFactory. Nothing reads it
        // until the lazy runningJob is first accessed.
        val cacheFactory = PositionHolder(expiration)
        val store = BlockRunner()
        store.liveData = FieldPolicyCacheResolver.`INSTANCE$1`
        store.block = FieldPolicyCacheResolver
        // The flow has no replay and room for 64 extra values. Once 64 values sit unread by a slow
        // subscriber, further emitters suspend instead of dropping values. With no subscribers at
        // all, emissions are not kept.
        val changedKeys = MutableSharedFlow<Any?>(0, 64, BufferOverflow.SUSPEND)
        store.scope = changedKeys
        // The same flow is stored twice: mutable in scope for emitting, and as a read-only view in
        // onDone. Both refer to one stream.
        store.onDone = changedKeys.asSharedFlow()
        // lazy defers the lambda holding cacheFactory until runningJob is first read, then keeps
        // that single result. Kotlin's default lazy synchronizes this first initialization.
        store.runningJob = lazy(`ImageLoader$Builder$$ExternalSyntheticLambda0`(17, cacheFactory))
        store.cancellationJob = zaa(5)

        // Replace any existing store interceptors with the cache interceptors
        val storeInterceptors = ArrayList<ApolloStoreInterceptor>()
        for (interceptor in interceptors) {
          if (interceptor is ApolloStoreInterceptor) {
            storeInterceptors.add(interceptor)
          }
        }
        for (interceptor in storeInterceptors) {
          interceptors.remove(interceptor)
        }
        // These are added after any store interceptors are removed, so the final order is
        // WatcherInterceptor, FetchPolicyRouterInterceptor, ApolloCacheInterceptor. The watcher
        // and cache interceptors share the one store built above.
        interceptors.add(WatcherInterceptor(store))
        interceptors.add(FetchPolicyRouterInterceptor)
        interceptors.add(ApolloCacheInterceptor(store))
        val writeToCacheContext: ExecutionContext = WriteToCacheAsynchronouslyContext()
        executionContext.plus(writeToCacheContext)
        `ImageLoader$Builder$$ExternalSyntheticLambda0`(16, store)
        // Combines the asynchronous-write context with CacheDumpProviderContext. This combined
        // context, not executionContext, is what the builder later receives as its execution
        // context.
        val cacheContext = writeToCacheContext.plus(CacheDumpProviderContext())

        // Configured backend headers; stays null when there are none
        var httpHeaders: List<HttpHeader>? = null
        for ((key, value) in (configProvider.configState.value as OGNativeConfig).graphQLBackend.headers) {
          // Each pass rebuilds the list with one header appended. For example, headers A=1 and B=2
          // produce emptyList + A:1, then [A:1] + B:2, ending with two headers in the map's
          // iteration order.
          httpHeaders = (httpHeaders ?: emptyList()) + HttpHeader(key, value)
        }

        val clientBuilder = ApolloClient.Builder()
        clientBuilder._customScalarAdaptersBuilder = CustomScalarAdapters.Builder(0)
        val clientInterceptors = ArrayList<Any?>()
        // Each fresh list is stored in both the underscore field and the public field. The
        // clear-and-addAll steps below go through the underscore fields, and they also fill the
        // lists the public fields point to.
        clientBuilder._interceptors = clientInterceptors
        clientBuilder.interceptors = clientInterceptors
        val clientHttpInterceptors = ArrayList<Any?>()
        clientBuilder._httpInterceptors = clientHttpInterceptors
        clientBuilder.httpInterceptors = clientHttpInterceptors
        val clientListeners = ArrayList<Any?>()
        clientBuilder._listeners = clientListeners
        clientBuilder.listeners = clientListeners
        clientBuilder.executionContext = EmptyExecutionContext
        val adapters = adaptersBuilder.build()
        // Replaces the builder's adapter map with the contents built from adaptersBuilder.
        // Clearing first means only those adapters remain.
        val builderAdapters = clientBuilder._customScalarAdaptersBuilder as CustomScalarAdapters.Builder
        builderAdapters.adaptersMap.clear()
        builderAdapters.adaptersMap.putAll(adapters.adaptersMap)
        val builderInterceptors = clientBuilder._interceptors as ArrayList<Any?>
        builderInterceptors.clear()
        // Copies the cache interceptors into the builder in their list order.
        builderInterceptors.addAll(interceptors)
        // Overrides the EmptyExecutionContext assigned a few steps earlier. httpHeaders stays null
        // when the backend lists no headers.
        clientBuilder.executionContext = cacheContext
        clientBuilder.httpHeaders = httpHeaders
        val builderHttpInterceptors = clientBuilder._httpInterceptors as ArrayList<Any?>
        builderHttpInterceptors.clear()
        builderHttpInterceptors.addAll(httpInterceptors)
        clientBuilder.networkTransport = transport
        val builderListeners = clientBuilder._listeners as ArrayList<Any?>
        builderListeners.clear()
        builderListeners.addAll(listeners)
        // The client is built from the builder's fields as they stand here, so every copy above
        // must happen before this call.
        return ApolloClient(clientBuilder)
      }
      12 -> {
        val scope = first as Scope
        val holder = second as ParametersHolder
        return com.ralnenix.appkit.nativeui.api.RateLimiter()
      }
      13 -> {
        val scope = first as Scope
        val holder = second as ParametersHolder
        // Built with no dependencies. Branches 5, 9, 10, 15, 16, 17, 19, 21 and 22 all resolve
        // this provider, which makes it the root of most of the nativeui graph.
        return com.ralnenix.appkit.nativeui.config.OGNativeConfigProvider()
      }
      14 -> {
        val scope = first as Scope
        val holder = second as ParametersHolder
        // Combines the Apollo provider of branch 5 with the rate limiter of branch 12. Branch 18
        // resolves the result.
        return com.ralnenix.appkit.nativeui.api.ApolloRepositoryImpl((scope.resolve(com.ralnenix.appkit.nativeui.api.ApolloProviderImpl::class, null, null)), (scope.resolve(com.ralnenix.appkit.nativeui.api.RateLimiter::class, null, null)))
      }
      15 -> {
        val scope = first as Scope
        val holder = second as ParametersHolder
        // Builds the HTTP client provider that branches 16 and 17 both take alongside the config
        // provider.
        return com.ralnenix.appkit.nativeui.api.lascana.LascanaHttpClientProviderImpl((scope.resolve(com.ralnenix.appkit.nativeui.config.OGNativeConfigProvider::class, null, null)))
      }
      16 -> {
        val scope = first as Scope
        val holder = second as ParametersHolder
        return com.ralnenix.appkit.nativeui.api.lascana.LascanaWishlistApiImpl((scope.resolve(com.ralnenix.appkit.nativeui.config.OGNativeConfigProvider::class, null, null)), (scope.resolve(com.ralnenix.appkit.nativeui.api.lascana.LascanaHttpClientProviderImpl::class, null, null)))
      }
      17 -> {
        val scope = first as Scope
        val holder = second as ParametersHolder
        return com.ralnenix.appkit.nativeui.api.lascana.LascanaBasketApiImpl((scope.resolve(com.ralnenix.appkit.nativeui.config.OGNativeConfigProvider::class, null, null)), (scope.resolve(com.ralnenix.appkit.nativeui.api.lascana.LascanaHttpClientProviderImpl::class, null, null)))
      }
      18 -> {
        val scope = first as Scope
        val holder = second as ParametersHolder
        // Gathers the Apollo repository of branch 14, the wishlist API of branch 16, the basket
        // API of branch 17, and the coroutine scope obtained from the Koin scope. Branches 19 and
        // 20 resolve this class.
        return com.ralnenix.appkit.nativeui.api.lascana.LascanaNativeApiImpl((scope.resolve(com.ralnenix.appkit.nativeui.api.ApolloRepositoryImpl::class, null, null)), (scope.resolve(com.ralnenix.appkit.nativeui.api.lascana.LascanaWishlistApiImpl::class, null, null)), (scope.resolve(com.ralnenix.appkit.nativeui.api.lascana.LascanaBasketApiImpl::class, null, null)), (kotlin.getCoroutineScope(scope)))
      }
      19 -> {
        val scope = first as Scope
        val holder = second as ParametersHolder
        // Depends on branch 18, so the chain through branches 5, 12, 14, 15, 16, 17 and 18 may be
        // built the first time this provider is requested.
        return com.ralnenix.appkit.nativeui.api.NativeApiProviderImpl((scope.resolve(com.ralnenix.appkit.nativeui.config.OGNativeConfigProvider::class, null, null)), (scope.resolve(com.ralnenix.appkit.nativeui.api.lascana.LascanaNativeApiImpl::class, null, null)))
      }
      20 -> {
        val scope = first as Scope
        val holder = second as ParametersHolder
        return com.ralnenix.appkit.nativeui.tracking.lascana.LascanaNativeTracking((scope.resolve(com.ralnenix.appkit.tracking.OGTracking::class, null, null)), (scope.resolve(com.ralnenix.appkit.nativeui.api.lascana.LascanaNativeApiImpl::class, null, null)), (kotlin.getCoroutineScope(scope)))
      }
      21 -> {
        val scope = first as Scope
        val holder = second as ParametersHolder
        // Resolves the tracking object of branch 20, which in turn needs OGTracking and the
        // branch-18 API.
        return com.ralnenix.appkit.nativeui.tracking.NativeTrackingProviderImpl((scope.resolve(com.ralnenix.appkit.nativeui.config.OGNativeConfigProvider::class, null, null)), (scope.resolve(com.ralnenix.appkit.nativeui.tracking.lascana.LascanaNativeTracking::class, null, null)))
      }
      22 -> {
        val scope = first as Scope
        val holder = second as ParametersHolder
        // Takes the config provider; branches 7 and 9 resolve this parser.
        return com.ralnenix.appkit.nativeui.ProductIdsFromUrlParser((scope.resolve(com.ralnenix.appkit.nativeui.config.OGNativeConfigProvider::class, null, null)))
      }
      23 -> {
        val scope = first as Scope
        val holder = second as ParametersHolder
        // Combines the API provider of branch 19 with the recently viewed store of branch 6.
        // Branch 24 wraps the result in ProductScreensRepository.
        return com.ralnenix.appkit.nativeui.api.ProductLoaderImpl((scope.resolve(com.ralnenix.appkit.nativeui.api.NativeApiProviderImpl::class, null, null)), (scope.resolve(com.ralnenix.appkit.nativeui.api.LocalRecentlyViewedRepository::class, null, null)))
      }
      24 -> {
        val scope = first as Scope
        val holder = second as ParametersHolder
        return com.ralnenix.appkit.nativeui.api.ProductScreensRepository((scope.resolve(com.ralnenix.appkit.nativeui.api.ProductLoaderImpl::class, null, null)))
      }
      25 -> {
        val scope = first as Scope
        val holder = second as ParametersHolder
        return com.ralnenix.appkit.nativeui.creator.productdetail.ProductDetailScreenCreator((scope.resolve(com.ralnenix.appkit.nativeui.api.WishlistRepositoryImpl::class, null, null)), (scope.resolve(com.ralnenix.appkit.nativeui.api.RecommendationsRepositoryImpl::class, null, null)), (scope.resolve(com.ralnenix.appkit.nativeui.api.dynamicyield.DynamicYieldRepository::class, null, null)), (scope.resolve(com.ralnenix.appkit.nativeui.tracking.NativeTrackingProviderImpl::class, null, null)))
      }
      26 -> {
        val scope = first as Scope
        val holder = second as ParametersHolder
        return com.ralnenix.appkit.nativeui.creator.ProductReviewsScreenCreator()
      }
      27 -> {
        // Selected color links sort first
        val link = first as ProductColorDimension.ColorLink
        val otherLink = second as ProductColorDimension.ColorLink
        // The first link wins whenever it is selected. (selected, unselected) gives -1,
        // (unselected, selected) gives 1, and two unselected links give 0, which keeps their
        // relative order under a stable sort such as sortedWith.
        return if (link.isSelected) -1 else if (otherLink.isSelected) 1 else 0
      }
      28 -> {
        val scope = first as Scope
        val holder = second as ParametersHolder
        // Passes the assets of the context obtained from the scope to the resources object, which
        // branch 0 hands on to the translation resolver.
        return com.ralnenix.appkit.resources.OGResourcesImpl(((kotlinx.datetime.androidContext(scope)).assets))
      }
      else -> {
        val scope = first as Scope
        val holder = second as ParametersHolder
        // Reached for classId 29 and any value not matched above. It resolves the config
        // dispatcher and passes on the configuration that configForService returns for the
        // tracking service id named in the call.
        return com.ralnenix.appkit.tracking.services.dynamicyield.api.DynamicYieldNetworkDataSourceImpl((scope.resolve(com.ralnenix.appkit.tracking.config.OGConfigDispatcher::class, null, null) as com.ralnenix.appkit.tracking.config.OGConfigDispatcher).configForService(com.ralnenix.appkit.tracking.services.OGTrackingServiceId.DynamicYield))
      }
    }
  }
}

/*
 * Groups many small one-argument functions behind a single integer switch: the constructor's
 * number picks the branch, and each call casts the argument to the type that branch expects.
 * Compose branches build slide transitions, set accessibility semantics, draw content under edge
 * gradients, clear system bar colours and read fields off product dimension entries. Koin branches
 * fill a Module with singleton and factory definitions for platform services, shop tracking,
 * product detail, promo and push features. Catalog branches prepend screen content to a
 * MutableElementCatalog under a spec key. State branches turn a use-case result or a prior screen
 * state into the next contract state.
 */
package com.ralnenix.blossom.ogkitcompat

import android.app.Application
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.content.res.AssetManager
import android.content.res.Resources
import android.os.Handler
import android.view.Window
import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.core.tween
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.semantics.SemanticsConfiguration
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.isTraversalGroup
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.semantics.traversalIndex
import com.ralnenix.appkit.nativeui.OGNative
import com.ralnenix.appkit.nativeui.model.ui.AddToBasketSuccessScreen
import com.ralnenix.appkit.nativeui.model.ui.ProductDimensions
import com.ralnenix.blossom.base.PostCreate
import com.ralnenix.blossom.base.customer.CartBadgeCountSource
import com.ralnenix.blossom.base.customer.WishlistBadgeCountSource
import com.ralnenix.blossom.ogkitcompat.main.MainModuleLambda
import com.ralnenix.blossom.ogkitcompat.onboarding.components.bottomGradient
import com.ralnenix.blossom.ogkitcompat.onboarding.components.topGradient
import com.ralnenix.blossom.ogkitcompat.shop.EmitTrackEventOnPurchaseCompletedNetShopEvent
import com.ralnenix.blossom.ogkitcompat.shop.EmitTrackEventOnPurchaseCompletedShopEvent
import com.ralnenix.blossom.ogkitcompat.shop.EmitTrackEventOnTrackingShopEvent
import com.ralnenix.blossom.productdetail.ProductDetailNavGraphContributor
import com.ralnenix.blossom.productdetail.addtobasketsuccess.data.GetAddToBasketSuccessScreenUseCase
import com.ralnenix.blossom.productdetail.addtobasketsuccess.ui.AddToBasketSuccessContract
import com.ralnenix.blossom.productdetail.addtobasketsuccess.ui.AddToBasketSuccessElementCatalogContributor
import com.ralnenix.blossom.productdetail.addtobasketsuccess.ui.AddToBasketSuccessViewModel
import com.ralnenix.blossom.productdetail.addtobasketsuccess.ui.screens.AddToBasketSuccessScreenSpec
import com.ralnenix.blossom.productdetail.addtobasketsuccess.ui.screens.ComposableSingletonsAddToBasketSuccessScreen
import com.ralnenix.blossom.productdetail.productdetailpage.ProductDetailPageUrlHandler
import com.ralnenix.blossom.productdetail.productdetailpage.data.AddProductToBasketUseCase
import com.ralnenix.blossom.productdetail.productdetailpage.data.AddProductToWishlistUseCase
import com.ralnenix.blossom.productdetail.productdetailpage.data.AddVoucherToBasketUseCase
import com.ralnenix.blossom.productdetail.productdetailpage.data.BasketBadgeCountNativeSource
import com.ralnenix.blossom.productdetail.productdetailpage.data.GetBasketUseCase
import com.ralnenix.blossom.productdetail.productdetailpage.data.GetProductDetailScreenUseCase
import com.ralnenix.blossom.productdetail.productdetailpage.data.GetWishlistUseCase
import com.ralnenix.blossom.productdetail.productdetailpage.data.RemoveProductFromWishlistUseCase
import com.ralnenix.blossom.productdetail.productdetailpage.data.TrackingUseCase
import com.ralnenix.blossom.productdetail.productdetailpage.data.WishlistBadgeCountNativeSource
import com.ralnenix.blossom.productdetail.productdetailpage.ui.ProductDetailContract
import com.ralnenix.blossom.productdetail.productdetailpage.ui.ProductDetailElementCatalogContributor
import com.ralnenix.blossom.productdetail.productdetailpage.ui.ProductDetailViewModel
import com.ralnenix.blossom.productdetail.productdetailpage.ui.modalweb.ModalWebViewModel
import com.ralnenix.blossom.productdetail.productdetailpage.ui.screens.ComposableSingletonsProductDetailScreen
import com.ralnenix.blossom.productdetail.productdetailpage.ui.screens.ProductDetailScreenSpec
import com.ralnenix.blossom.productdetail.productreviewspage.ProductReviewsPageUrlHandler
import com.ralnenix.blossom.productdetail.productreviewspage.data.FilterProductReviewsUseCase
import com.ralnenix.blossom.productdetail.productreviewspage.data.GetProductReviewsUseCase
import com.ralnenix.blossom.productdetail.productreviewspage.data.ShowMoreReviewsUseCase
import com.ralnenix.blossom.productdetail.productreviewspage.data.SortProductReviewsUseCase
import com.ralnenix.blossom.productdetail.productreviewspage.ui.ProductReviewsElementCatalogContributor
import com.ralnenix.blossom.productdetail.productreviewspage.ui.ProductReviewsViewModel
import com.ralnenix.blossom.productdetail.productreviewspage.ui.screens.ComposableSingletonsProductReviewsScreen
import com.ralnenix.blossom.productdetail.productreviewspage.ui.screens.ProductReviewsScreenSpec
import com.ralnenix.blossom.promobanner.DefaultToastProvider
import com.ralnenix.blossom.promobanner.HandlePromoBridgeEvents
import com.ralnenix.blossom.promobanner.HandlePromoPageLoadEvents
import com.ralnenix.blossom.promobanner.HandlePromoTriggerEvents
import com.ralnenix.blossom.promobanner.ToastProvider
import com.ralnenix.blossom.push.HandlePushPermissionUrl
import com.ralnenix.blossom.push.PushKoinModuleLambda
import com.ralnenix.blossom.push.webbridge.PushPromotionTriggerWebBridgeEvent
import com.ralnenix.blossom.salutation.Salutation
import com.ralnenix.blossom.salutation.SalutationImpl
import com.ralnenix.blossom.search.SearchKoinModuleLambda
import com.ralnenix.ogkit.base.resilience.Either
import com.ralnenix.ogkit.navigation.NavGraphContributor
import com.ralnenix.ogkit.navigation.UrlHandler
import com.ralnenix.ogkit.push.ui.pushoptin.CustomPromotionLayerDataRepository
import com.ralnenix.ogkit.ui.catalog.CatalogEntry
import com.ralnenix.ogkit.ui.catalog.CatalogScope
import com.ralnenix.ogkit.ui.catalog.ElementCatalogContributorImpl
import com.ralnenix.ogkit.ui.catalog.MutableElementCatalog
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.Job
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.definition.KoinDefinition
import org.koin.core.instance.FactoryInstanceFactory
import org.koin.core.instance.SingleInstanceFactory
import org.koin.core.module.Module
import org.koin.core.registry.ScopeRegistry
import org.koin.dsl.bind

/**
 * The classId is fixed at construction and read on every call, so one instance always runs the
 * same branch. Any classId outside 0 to 28, negative ones included, runs the else branch. Callers
 * must pair each id with an argument of the matching type.
 */
class MainActivityLambda(val classId: Int) : Function1<Any, Any> {
  /**
   * Returns the value the chosen branch builds: a transition, a state, a field value or the
   * argument itself. Branches that only change the argument return Unit. An argument of the wrong
   * type throws ClassCastException at the first cast, before any side effect.
   */
  override fun invoke(p: Any): Any {
    return when (classId) {
      // Ids 0 and 3 slide toward the Start edge and ids 4 and 5 toward the End edge. All four use
      // a 500 ms tween, so an enter and an exit run for the same time.
      0 -> {
        val scope = p as AnimatedContentTransitionScope<*>
        scope.slideIntoContainer(
          AnimatedContentTransitionScope.SlideDirection.Companion.Start,
          tween(
            500
          )
        )
      }
      // A traversalIndex of 1f puts this node after siblings left at the default 0f when
      // accessibility services move through the screen. testTagsAsResourceId lets UI Automator
      // tests find the node's test tags as resource ids.
      1 -> {
        val semantics = p as SemanticsConfiguration
        semantics.traversalIndex = 1f
        semantics.testTagsAsResourceId = true
        Unit
      }
      // Marks the node as a traversal group, so traversalIndex values set on its children are
      // ordered within this group.
      2 -> {
        val semantics = p as SemanticsConfiguration
        semantics.isTraversalGroup = true
        Unit
      }
      3 -> {
        val scope = p as AnimatedContentTransitionScope<*>
        scope.slideOutOfContainer(
          AnimatedContentTransitionScope.SlideDirection.Companion.Start,
          tween(
            500
          )
        )
      }
      // Enters from the End side. It is the counterpart of id 3, which exits toward the Start
      // side, with the same 500 ms length.
      4 -> {
        val scope = p as AnimatedContentTransitionScope<*>
        scope.slideIntoContainer(
          AnimatedContentTransitionScope.SlideDirection.Companion.End,
          tween(
            500
          )
        )
      }
      5 -> {
        val scope = p as AnimatedContentTransitionScope<*>
        scope.slideOutOfContainer(
          AnimatedContentTransitionScope.SlideDirection.Companion.End,
          tween(
            500
          )
        )
      }
      // Registers Android platform objects as root-scope singletons, and a CompletableJob as a
      // factory that is also bound to Job.
      6 -> {
        val module = p as Module
        val kind = Kind.Singleton
        val scrQualifier = ScopeRegistry.rootScopeQualifier
        // SingleInstanceFactory builds its instance the first time it is requested and reuses it
        // afterwards. The definition function passed in, here MainModuleLambda(0), is what
        // actually creates the Application.
        val applicationFactory = SingleInstanceFactory(
          BeanDefinition(scrQualifier, Application::class, null, MainModuleLambda(0), kind, emptyList())
        )
        // Indexes the definition under its primary class, with a null qualifier, in the root
        // scope. Without this call the type cannot be resolved from this module.
        module.indexPrimaryType(applicationFactory)
        // Read once and reused for every singleton below, so all of them share the module's eager
        // or lazy setting.
        val createdAtStart = module._createdAtStart
        // Only singletons are added to eagerInstances. Koin creates those at start instead of on
        // first request.
        if (createdAtStart) {
          module.eagerInstances.add(applicationFactory)
        }
        val assetManagerFactory = SingleInstanceFactory(
          BeanDefinition(scrQualifier, AssetManager::class, null, MainModuleLambda(18), kind, emptyList())
        )
        module.indexPrimaryType(assetManagerFactory)
        if (createdAtStart) {
          module.eagerInstances.add(assetManagerFactory)
        }
        val handlerFactory = SingleInstanceFactory(
          BeanDefinition(scrQualifier, Handler::class, null, MainModuleLambda(19), kind, emptyList())
        )
        module.indexPrimaryType(handlerFactory)
        if (createdAtStart) {
          module.eagerInstances.add(handlerFactory)
        }
        val packageManagerFactory = SingleInstanceFactory(
          BeanDefinition(scrQualifier, PackageManager::class, null, MainModuleLambda(20), kind, emptyList())
        )
        module.indexPrimaryType(packageManagerFactory)
        if (createdAtStart) {
          module.eagerInstances.add(packageManagerFactory)
        }
        val resourcesFactory = SingleInstanceFactory(
          BeanDefinition(scrQualifier, Resources::class, null, MainModuleLambda(21), kind, emptyList())
        )
        module.indexPrimaryType(resourcesFactory)
        if (createdAtStart) {
          module.eagerInstances.add(resourcesFactory)
        }
        val sharedPreferencesFactory = SingleInstanceFactory(
          BeanDefinition(scrQualifier, SharedPreferences::class, null, MainModuleLambda(22), kind, emptyList())
        )
        module.indexPrimaryType(sharedPreferencesFactory)
        if (createdAtStart) {
          module.eagerInstances.add(sharedPreferencesFactory)
        }
        // Factory definitions create a new instance on each request and are never added to
        // eagerInstances, which is why no createdAtStart check follows.
        val factoryKind = Kind.Factory
        // Every request for CompletableJob gets a fresh job, so cancelling one job does not affect
        // other holders.
        val jobFactory = FactoryInstanceFactory(
          BeanDefinition(scrQualifier, CompletableJob::class, null, MainModuleLambda(23), factoryKind, emptyList())
        )
        module.indexPrimaryType(jobFactory)
        // Adds Job as a secondary type, so a request for a plain Job resolves to this same factory
        // and also gets a new CompletableJob each time.
        KoinDefinition(module, jobFactory).bind(Job::class)
        Unit
      }
      // drawContent runs first so the gradients are painted over the content. If the order were
      // reversed, the content would cover both gradients.
      7 -> {
        val scope = p as ContentDrawScope
        scope.drawContent()
        scope.topGradient()
        scope.bottomGradient()
        Unit
      }
      8 -> {
        val scope = p as ContentDrawScope
        scope.drawContent()
        scope.topGradient()
        scope.bottomGradient()
        Unit
      }
      // Registers three shop tracking singletons. Each one is also bound to PostCreate, so all
      // three can be found together by a lookup of that shared type.
      9 -> {
        val module = p as Module
        val kind = Kind.Singleton
        val scrQualifier = ScopeRegistry.rootScopeQualifier
        val trackingFactory = SingleInstanceFactory(
          BeanDefinition(scrQualifier, EmitTrackEventOnTrackingShopEvent::class, null, MainModuleLambda(24), kind, emptyList())
        )
        module.indexPrimaryType(trackingFactory)
        val createdAtStart = module._createdAtStart
        if (createdAtStart) {
          module.eagerInstances.add(trackingFactory)
        }
        // Several definitions in this file bind PostCreate: ids 9, 27 and 28 add six between them.
        // Koin lookups such as getAll by secondary type return all of them, while a single get of
        // PostCreate does not pick one of them on any stated rule.
        KoinDefinition(module, trackingFactory).bind(PostCreate::class)
        val purchaseCompletedFactory = SingleInstanceFactory(
          BeanDefinition(scrQualifier, EmitTrackEventOnPurchaseCompletedShopEvent::class, null, MainModuleLambda(25), kind, emptyList())
        )
        module.indexPrimaryType(purchaseCompletedFactory)
        if (createdAtStart) {
          module.eagerInstances.add(purchaseCompletedFactory)
        }
        KoinDefinition(module, purchaseCompletedFactory).bind(PostCreate::class)
        val purchaseCompletedNetFactory = SingleInstanceFactory(
          BeanDefinition(scrQualifier, EmitTrackEventOnPurchaseCompletedNetShopEvent::class, null, MainModuleLambda(26), kind, emptyList())
        )
        module.indexPrimaryType(purchaseCompletedNetFactory)
        if (createdAtStart) {
          module.eagerInstances.add(purchaseCompletedNetFactory)
        }
        KoinDefinition(module, purchaseCompletedNetFactory).bind(PostCreate::class)
        Unit
      }
      // Builds the product detail feature module. OGNative and the badge sources and use cases are
      // singletons; catalog contributors, the nav graph, URL handlers, TrackingUseCase and the
      // view models are factories.
      10 -> {
        val module = p as Module
        val kind = Kind.Singleton
        val scrQualifier = ScopeRegistry.rootScopeQualifier
        val ogNativeFactory = SingleInstanceFactory(
          BeanDefinition(scrQualifier, OGNative::class, null, PushKoinModuleLambda(8), kind, emptyList())
        )
        module.indexPrimaryType(ogNativeFactory)
        val createdAtStart = module._createdAtStart
        if (createdAtStart) {
          module.eagerInstances.add(ogNativeFactory)
        }
        // Factory kind is shared by every FactoryInstanceFactory in this branch. None of them are
        // added to eagerInstances.
        val factoryKind = Kind.Factory
        val productDetailCatalogFactory = FactoryInstanceFactory(
          BeanDefinition(scrQualifier, ProductDetailElementCatalogContributor::class, null, MainModuleLambda(29), factoryKind, emptyList())
        )
        module.indexPrimaryType(productDetailCatalogFactory)
        // All three element catalog contributors bind ElementCatalogContributorImpl, so a lookup
        // of every definition of that type gathers product detail, reviews and add-to-basket
        // success entries together.
        KoinDefinition(module, productDetailCatalogFactory).bind(ElementCatalogContributorImpl::class)
        val productReviewsCatalogFactory = FactoryInstanceFactory(
          BeanDefinition(scrQualifier, ProductReviewsElementCatalogContributor::class, null, PushKoinModuleLambda(7), factoryKind, emptyList())
        )
        module.indexPrimaryType(productReviewsCatalogFactory)
        KoinDefinition(module, productReviewsCatalogFactory).bind(ElementCatalogContributorImpl::class)
        val addToBasketSuccessCatalogFactory = FactoryInstanceFactory(
          BeanDefinition(scrQualifier, AddToBasketSuccessElementCatalogContributor::class, null, PushKoinModuleLambda(9), factoryKind, emptyList())
        )
        module.indexPrimaryType(addToBasketSuccessCatalogFactory)
        KoinDefinition(module, addToBasketSuccessCatalogFactory).bind(ElementCatalogContributorImpl::class)
        val navGraphFactory = FactoryInstanceFactory(
          BeanDefinition(scrQualifier, ProductDetailNavGraphContributor::class, null, PushKoinModuleLambda(10), factoryKind, emptyList())
        )
        module.indexPrimaryType(navGraphFactory)
        KoinDefinition(module, navGraphFactory).bind(NavGraphContributor::class)
        val productDetailUrlHandlerFactory = FactoryInstanceFactory(
          BeanDefinition(scrQualifier, ProductDetailPageUrlHandler::class, null, PushKoinModuleLambda(11), factoryKind, emptyList())
        )
        module.indexPrimaryType(productDetailUrlHandlerFactory)
        KoinDefinition(module, productDetailUrlHandlerFactory).bind(UrlHandler::class)
        val productReviewsUrlHandlerFactory = FactoryInstanceFactory(
          BeanDefinition(scrQualifier, ProductReviewsPageUrlHandler::class, null, PushKoinModuleLambda(12), factoryKind, emptyList())
        )
        module.indexPrimaryType(productReviewsUrlHandlerFactory)
        KoinDefinition(module, productReviewsUrlHandlerFactory).bind(UrlHandler::class)
        // The badge count sources are singletons, so every holder of WishlistBadgeCountSource or
        // CartBadgeCountSource shares one instance and one count.
        val wishlistBadgeFactory = SingleInstanceFactory(
          BeanDefinition(scrQualifier, WishlistBadgeCountNativeSource::class, null, PushKoinModuleLambda(13), kind, emptyList())
        )
        module.indexPrimaryType(wishlistBadgeFactory)
        if (createdAtStart) {
          module.eagerInstances.add(wishlistBadgeFactory)
        }
        // Binding the abstract WishlistBadgeCountSource lets code that asks for that type receive
        // this native source without naming it.
        KoinDefinition(module, wishlistBadgeFactory).bind(WishlistBadgeCountSource::class)
        val basketBadgeFactory = SingleInstanceFactory(
          BeanDefinition(scrQualifier, BasketBadgeCountNativeSource::class, null, PushKoinModuleLambda(14), kind, emptyList())
        )
        module.indexPrimaryType(basketBadgeFactory)
        if (createdAtStart) {
          module.eagerInstances.add(basketBadgeFactory)
        }
        // The basket source is registered under CartBadgeCountSource, a different name from its
        // own class, so lookups must use the cart type.
        KoinDefinition(module, basketBadgeFactory).bind(CartBadgeCountSource::class)
        // The use cases from here to GetAddToBasketSuccessScreenUseCase are singletons with no
        // secondary binding, so they resolve only by their own class.
        val getProductDetailScreenFactory = SingleInstanceFactory(
          BeanDefinition(scrQualifier, GetProductDetailScreenUseCase::class, null, PushKoinModuleLambda(15), kind, emptyList())
        )
        module.indexPrimaryType(getProductDetailScreenFactory)
        if (createdAtStart) {
          module.eagerInstances.add(getProductDetailScreenFactory)
        }
        val getBasketFactory = SingleInstanceFactory(
          BeanDefinition(scrQualifier, GetBasketUseCase::class, null, PushKoinModuleLambda(16), kind, emptyList())
        )
        module.indexPrimaryType(getBasketFactory)
        if (createdAtStart) {
          module.eagerInstances.add(getBasketFactory)
        }
        val addProductToBasketFactory = SingleInstanceFactory(
          BeanDefinition(scrQualifier, AddProductToBasketUseCase::class, null, PushKoinModuleLambda(17), kind, emptyList())
        )
        module.indexPrimaryType(addProductToBasketFactory)
        if (createdAtStart) {
          module.eagerInstances.add(addProductToBasketFactory)
        }
        val addVoucherToBasketFactory = SingleInstanceFactory(
          BeanDefinition(scrQualifier, AddVoucherToBasketUseCase::class, null, PushKoinModuleLambda(18), kind, emptyList())
        )
        module.indexPrimaryType(addVoucherToBasketFactory)
        if (createdAtStart) {
          module.eagerInstances.add(addVoucherToBasketFactory)
        }
        val getWishlistFactory = SingleInstanceFactory(
          BeanDefinition(scrQualifier, GetWishlistUseCase::class, null, PushKoinModuleLambda(19), kind, emptyList())
        )
        module.indexPrimaryType(getWishlistFactory)
        if (createdAtStart) {
          module.eagerInstances.add(getWishlistFactory)
        }
        val addProductToWishlistFactory = SingleInstanceFactory(
          BeanDefinition(scrQualifier, AddProductToWishlistUseCase::class, null, PushKoinModuleLambda(20), kind, emptyList())
        )
        module.indexPrimaryType(addProductToWishlistFactory)
        if (createdAtStart) {
          module.eagerInstances.add(addProductToWishlistFactory)
        }
        val removeProductFromWishlistFactory = SingleInstanceFactory(
          BeanDefinition(scrQualifier, RemoveProductFromWishlistUseCase::class, null, PushKoinModuleLambda(21), kind, emptyList())
        )
        module.indexPrimaryType(removeProductFromWishlistFactory)
        if (createdAtStart) {
          module.eagerInstances.add(removeProductFromWishlistFactory)
        }
        val getProductReviewsFactory = SingleInstanceFactory(
          BeanDefinition(scrQualifier, GetProductReviewsUseCase::class, null, PushKoinModuleLambda(22), kind, emptyList())
        )
        module.indexPrimaryType(getProductReviewsFactory)
        if (createdAtStart) {
          module.eagerInstances.add(getProductReviewsFactory)
        }
        val filterProductReviewsFactory = SingleInstanceFactory(
          BeanDefinition(scrQualifier, FilterProductReviewsUseCase::class, null, PushKoinModuleLambda(23), kind, emptyList())
        )
        module.indexPrimaryType(filterProductReviewsFactory)
        if (createdAtStart) {
          module.eagerInstances.add(filterProductReviewsFactory)
        }
        val sortProductReviewsFactory = SingleInstanceFactory(
          BeanDefinition(scrQualifier, SortProductReviewsUseCase::class, null, MainModuleLambda(27), kind, emptyList())
        )
        module.indexPrimaryType(sortProductReviewsFactory)
        if (createdAtStart) {
          module.eagerInstances.add(sortProductReviewsFactory)
        }
        val showMoreReviewsFactory = SingleInstanceFactory(
          BeanDefinition(scrQualifier, ShowMoreReviewsUseCase::class, null, MainModuleLambda(28), kind, emptyList())
        )
        module.indexPrimaryType(showMoreReviewsFactory)
        if (createdAtStart) {
          module.eagerInstances.add(showMoreReviewsFactory)
        }
        val getAddToBasketSuccessScreenFactory = SingleInstanceFactory(
          BeanDefinition(scrQualifier, GetAddToBasketSuccessScreenUseCase::class, null, PushKoinModuleLambda(1), kind, emptyList())
        )
        module.indexPrimaryType(getAddToBasketSuccessScreenFactory)
        if (createdAtStart) {
          module.eagerInstances.add(getAddToBasketSuccessScreenFactory)
        }
        // These five factories are indexed without a local variable or bind call. They resolve
        // only by their own class and give each request a new TrackingUseCase or view model.
        module.indexPrimaryType(
          FactoryInstanceFactory(
            BeanDefinition(scrQualifier, TrackingUseCase::class, null, PushKoinModuleLambda(2), factoryKind, emptyList())
          )
        )
        module.indexPrimaryType(
          FactoryInstanceFactory(
            BeanDefinition(scrQualifier, ProductDetailViewModel::class, null, PushKoinModuleLambda(3), factoryKind, emptyList())
          )
        )
        module.indexPrimaryType(
          FactoryInstanceFactory(
            BeanDefinition(scrQualifier, ProductReviewsViewModel::class, null, PushKoinModuleLambda(4), factoryKind, emptyList())
          )
        )
        module.indexPrimaryType(
          FactoryInstanceFactory(
            BeanDefinition(scrQualifier, AddToBasketSuccessViewModel::class, null, PushKoinModuleLambda(5), factoryKind, emptyList())
          )
        )
        module.indexPrimaryType(
          FactoryInstanceFactory(
            BeanDefinition(scrQualifier, ModalWebViewModel::class, null, PushKoinModuleLambda(6), factoryKind, emptyList())
          )
        )
        Unit
      }
      // Adds the add-to-basket success screen content to the catalog under
      // AddToBasketSuccessScreenSpec, with a CatalogScope that wraps the same catalog.
      11 -> {
        val catalog = p as MutableElementCatalog
        val content = ComposableSingletonsAddToBasketSuccessScreen.`lambda-1062518889`
        val scope = CatalogScope(catalog)
        catalog.logger.log(
          2,
          "Catalog - register " + AddToBasketSuccessScreenSpec::class.java.name + ", with ID null in scope " + scope
        )
        // The key pairs the spec class with a null ID, so every registration of this spec without
        // an ID shares one list.
        val key = MutableElementCatalog.Key(AddToBasketSuccessScreenSpec::class, null)
        val emitters = catalog.emitters
        // getOrDefault gives an empty list on the first registration, which leaves a single-entry
        // list. Each further call adds another entry and drops none, so registering twice leaves
        // two entries: for example [B] becomes [A, B].
        val entries = emitters.getOrDefault(key, emptyList())
        // New emitters are placed before the already registered ones
        emitters[key] = listOf(CatalogEntry(scope, content)) + entries
        Unit
      }
      // Turns a use-case result into a screen state. Success casts its value to
      // AddToBasketSuccessScreen, and a value of another type throws ClassCastException. Error
      // passes its value unchanged into State.Error.
      12 -> {
        val result = p as Either<*>
        when (result) {
          is Either.Success -> AddToBasketSuccessContract.State.AddToBasketSuccessScreen(result.value as AddToBasketSuccessScreen)
          is Either.Error -> AddToBasketSuccessContract.State.Error(result.value)
        }
      }
      // Works the same way as id 11 for ProductDetailScreenSpec: it logs, then prepends the
      // product detail content to any entries already listed under the spec with a null ID.
      13 -> {
        val catalog = p as MutableElementCatalog
        val content = ComposableSingletonsProductDetailScreen.`lambda-772064654`
        val scope = CatalogScope(catalog)
        catalog.logger.log(
          2,
          "Catalog - register " + ProductDetailScreenSpec::class.java.name + ", with ID null in scope " + scope
        )
        val key = MutableElementCatalog.Key(ProductDetailScreenSpec::class, null)
        val emitters = catalog.emitters
        val entries = emitters.getOrDefault(key, emptyList())
        // New emitters are placed before the already registered ones
        emitters[key] = listOf(CatalogEntry(scope, content)) + entries
        Unit
      }
      // Ignores the previous state once the cast passes and always returns Loading. Ids 14 and 15
      // behave the same, so any current state is reset to Loading.
      14 -> {
        p as ProductDetailContract.State
        ProductDetailContract.State.Loading
      }
      15 -> {
        p as ProductDetailContract.State
        ProductDetailContract.State.Loading
      }
      // Sets both system bar colours to fully transparent ARGB, so content drawn behind the status
      // and navigation bars can show through.
      16 -> {
        val win = p as Window
        win.statusBarColor = Color.Transparent.toArgb()
        win.navigationBarColor = Color.Transparent.toArgb()
        Unit
      }
      // Marks the node as a heading, which lets accessibility services jump between headings. Ids
      // 17, 18 and 19 all do this.
      17 -> {
        val semantics = p as SemanticsConfiguration
        semantics.heading()
        Unit
      }
      18 -> {
        val semantics = p as SemanticsConfiguration
        semantics.heading()
        Unit
      }
      19 -> {
        val semantics = p as SemanticsConfiguration
        semantics.heading()
        Unit
      }
      // Returns the Long it is given, unchanged, as an identity mapping.
      20 -> {
        val it = p as Long
        it
      }
      // Selects the entry's name, for use as a key or label when the code maps or compares nested
      // dimension entries.
      21 -> {
        val dimension = p as ProductDimensions.NestedDimensions.Entry
        dimension.name
      }
      // Returns whether the variant link is selected. Id 23 reads the name of the same type of
      // link.
      22 -> {
        val dimension = p as ProductDimensions.ProductDimension.VariantLink
        dimension.isSelected
      }
      23 -> {
        val dimension = p as ProductDimensions.ProductDimension.VariantLink
        dimension.name
      }
      // Works the same way as id 11 for ProductReviewsScreenSpec: the reviews content goes in
      // front of any earlier entries under the same key.
      24 -> {
        val catalog = p as MutableElementCatalog
        val content = ComposableSingletonsProductReviewsScreen.`lambda1308166832`
        val scope = CatalogScope(catalog)
        catalog.logger.log(
          2,
          "Catalog - register " + ProductReviewsScreenSpec::class.java.name + ", with ID null in scope " + scope
        )
        val key = MutableElementCatalog.Key(ProductReviewsScreenSpec::class, null)
        val emitters = catalog.emitters
        val entries = emitters.getOrDefault(key, emptyList())
        // New emitters are placed before the already registered ones
        emitters[key] = listOf(CatalogEntry(scope, content)) + entries
        Unit
      }
      25 -> {
        p as DrawScope
        Unit
      }
      26 -> {
        p as DrawScope
        Unit
      }
      // Registers the promo banner singletons. The three event handlers bind PostCreate, and
      // DefaultToastProvider binds ToastProvider.
      27 -> {
        val module = p as Module
        val kind = Kind.Singleton
        val scrQualifier = ScopeRegistry.rootScopeQualifier
        val bridgeEventsFactory = SingleInstanceFactory(
          BeanDefinition(scrQualifier, HandlePromoBridgeEvents::class, null, PushKoinModuleLambda(24), kind, emptyList())
        )
        module.indexPrimaryType(bridgeEventsFactory)
        val createdAtStart = module._createdAtStart
        if (createdAtStart) {
          module.eagerInstances.add(bridgeEventsFactory)
        }
        // Adds this handler to the group of PostCreate definitions that already holds the shop
        // tracking singletons from id 9.
        KoinDefinition(module, bridgeEventsFactory).bind(PostCreate::class)
        val pageLoadEventsFactory = SingleInstanceFactory(
          BeanDefinition(scrQualifier, HandlePromoPageLoadEvents::class, null, PushKoinModuleLambda(25), kind, emptyList())
        )
        module.indexPrimaryType(pageLoadEventsFactory)
        if (createdAtStart) {
          module.eagerInstances.add(pageLoadEventsFactory)
        }
        KoinDefinition(module, pageLoadEventsFactory).bind(PostCreate::class)
        val toastProviderFactory = SingleInstanceFactory(
          BeanDefinition(scrQualifier, DefaultToastProvider::class, null, PushKoinModuleLambda(26), kind, emptyList())
        )
        module.indexPrimaryType(toastProviderFactory)
        if (createdAtStart) {
          module.eagerInstances.add(toastProviderFactory)
        }
        // Code that asks for ToastProvider receives this shared DefaultToastProvider singleton.
        KoinDefinition(module, toastProviderFactory).bind(ToastProvider::class)
        val triggerEventsFactory = SingleInstanceFactory(
          BeanDefinition(scrQualifier, HandlePromoTriggerEvents::class, null, PushKoinModuleLambda(27), kind, emptyList())
        )
        module.indexPrimaryType(triggerEventsFactory)
        if (createdAtStart) {
          module.eagerInstances.add(triggerEventsFactory)
        }
        KoinDefinition(module, triggerEventsFactory).bind(PostCreate::class)
        Unit
      }
      // Registers the push feature singletons. The permission handler binds UrlHandler, the
      // promotion trigger binds PostCreate, and the promotion layer repository resolves only by
      // its own class.
      28 -> {
        val module = p as Module
        val kind = Kind.Singleton
        val scrQualifier = ScopeRegistry.rootScopeQualifier
        val pushPermissionFactory = SingleInstanceFactory(
          BeanDefinition(scrQualifier, HandlePushPermissionUrl::class, null, PushKoinModuleLambda(0), kind, emptyList())
        )
        module.indexPrimaryType(pushPermissionFactory)
        val createdAtStart = module._createdAtStart
        if (createdAtStart) {
          module.eagerInstances.add(pushPermissionFactory)
        }
        // Joins the product detail and reviews URL handlers from id 10 as another UrlHandler.
        // Those two are factories, while this handler is a singleton.
        KoinDefinition(module, pushPermissionFactory).bind(UrlHandler::class)
        val promotionTriggerFactory = SingleInstanceFactory(
          BeanDefinition(scrQualifier, PushPromotionTriggerWebBridgeEvent::class, null, PushKoinModuleLambda(28), kind, emptyList())
        )
        module.indexPrimaryType(promotionTriggerFactory)
        if (createdAtStart) {
          module.eagerInstances.add(promotionTriggerFactory)
        }
        KoinDefinition(module, promotionTriggerFactory).bind(PostCreate::class)
        // Gets no bind call, so it is found only by CustomPromotionLayerDataRepository itself.
        val promotionLayerFactory = SingleInstanceFactory(
          BeanDefinition(scrQualifier, CustomPromotionLayerDataRepository::class, null, PushKoinModuleLambda(29), kind, emptyList())
        )
        module.indexPrimaryType(promotionLayerFactory)
        if (createdAtStart) {
          module.eagerInstances.add(promotionLayerFactory)
        }
        Unit
      }
      else -> {
        // Handles every classId not listed above. It registers SalutationImpl as a root-scope
        // singleton, and it is added to eagerInstances only when the module creates its
        // definitions at start.
        val module = p as Module
        val kind = Kind.Singleton
        val scrQualifier = ScopeRegistry.rootScopeQualifier
        val factory = SingleInstanceFactory(
          BeanDefinition(scrQualifier, SalutationImpl::class, null, SearchKoinModuleLambda(1), kind, emptyList())
        )
        module.indexPrimaryType(factory)
        if (module._createdAtStart) {
          module.eagerInstances.add(factory)
        }
        // Code that asks for Salutation gets the shared SalutationImpl instance.
        KoinDefinition(module, factory).bind(Salutation::class)
        Unit
      }
    }
  }
}

/*
 * Bundles many small callbacks into one Function1, where the constructor's classId picks the
 * branch that each invoke call runs and target is the object that branch works on. Every branch
 * casts target, and usually argument, to the types it expects, so pairing a classId with the wrong
 * target or argument fails with ClassCastException. Most branches forward to a view model,
 * navigator or Compose state and return Unit. Others return a value: a predicate result, a new UI
 * state, a disposable effect result or a rendered string. Two larger branches install an HTTP
 * client plugin and write the body of a TLS 1.2 client hello into a buffer. Any classId without
 * its own branch falls through to a regex match-group lookup.
 */
package io.ktor.client

import android.app.Activity
import android.app.Dialog
import android.os.Bundle

import androidx.activity.OnBackPressedCallback
import androidx.activity.OnBackPressedDispatcherOwner
import androidx.compose.animation.core.AnimationScope
import androidx.compose.material3.TopAppBarScrollBehavior
import androidx.compose.material3.TopAppBarState
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.ReusableGraphicsLayerScope
import androidx.core.os.HandlerCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import androidx.navigation.NavController

import com.ralnenix.appkit.l10n.getString
import com.ralnenix.ogkit.airship.getInAppAutomation
import com.ralnenix.ogkit.base.ActivityListener.TaskActivity
import com.ralnenix.ogkit.base.koin.KoinInitializer
import com.ralnenix.ogkit.base.resilience.Either.Success
import com.ralnenix.ogkit.base.tenant.Tenant
import com.ralnenix.ogkit.bottomNavigation.navigation.BottomNavigationActivity
import com.ralnenix.ogkit.download.ui.DownloadViewModel
import com.ralnenix.ogkit.gallery.PagerZoomState
import com.ralnenix.ogkit.inbox.data.Message
import com.ralnenix.ogkit.inbox.ui.InboxOverviewContract
import com.ralnenix.ogkit.inbox.ui.InboxOverviewContract.Event.OnMessageClicked
import com.ralnenix.ogkit.inbox.ui.InboxOverviewViewModel
import com.ralnenix.ogkit.onboarding.OnboardingContract.Event.CloseTenantSelection
import com.ralnenix.ogkit.onboarding.OnboardingFragment
import com.ralnenix.ogkit.push.ui.settings.PushSettingsContract
import com.ralnenix.ogkit.push.ui.settings.PushSettingsViewModel
import com.ralnenix.ogkit.ui.compose.FullScreenDialogWrapper
import com.ralnenix.ogkit.ui.loading.LoadingState
import com.ralnenix.ogkit.update.AppUpdateContract
import com.ralnenix.ogkit.update.AppUpdateFeatureConfiguration
import com.ralnenix.ogkit.update.AppUpdateViewModel
import com.ralnenix.ogkit.update.FallbackStringResource
import com.ralnenix.ogkit.web.ui.WebFragmentViewModel

import de.sheego.mobile.R

import io.ktor.client.plugins.HttpClientPlugin
import io.ktor.client.plugins.LOGGER
import io.ktor.client.plugins.PLUGIN_INSTALLED_LIST
import io.ktor.network.tls.CipherSuite
import io.ktor.network.tls.TLSClientHandshake
import io.ktor.network.tls.TLSVersion
import io.ktor.network.tls.cipher.CBCCipher
import io.ktor.network.tls.extensions.SupportedNamedCurves
import io.ktor.network.tls.extensions.SupportedPointFormats
import io.ktor.network.tls.extensions.SupportedSignatureAlgorithms
import io.ktor.network.tls.extensions.TLSExtensionType
import io.ktor.network.util.UtilsKtLambda0
import io.ktor.util.ConcurrentSafeAttributes
import io.ktor.util.getValueOrNull
import io.ktor.utils.io.core.remaining
import io.ktor.utils.io.core.writePacket
import io.ktor.utils.io.core.writeFully
import io.ktor.utils.io.core.writeText

import kotlin.jvm.internal.TypeReference
import kotlin.reflect.KTypeProjection
import kotlin.reflect.KVariance

import kotlinx.coroutines.DisposableHandle
import kotlinx.coroutines.JobImpl
import kotlinx.coroutines.SupervisorJobImpl
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.update
import kotlinx.io.Buffer
import kotlinx.io.Source

/**
 * Both constructor values are read-only, so a given instance always runs the same branch on the
 * same captured object.
 */
class HttpClientKtLambda0(val classId:Int,val target:Any?) : Function1<Any?, Any?> {
  /**
   * Side-effect branches return Unit, and the rest return the value they compute, so callers must
   * know which kind of branch they hold.
   */
  override fun invoke(argument:Any?): Any? {
    when(classId) {
      0 -> {
        val cause = argument as Throwable?
        (target as io.ktor.client.engine.cio.CIOEngine).close()
        return Unit
      }
      1 -> {
        val reloadFlag = argument as Boolean
        (target as com.ralnenix.blossom.web.dialog.WebDialogWebViewModel).reload(reloadFlag )
        return Unit
      }
      2 -> {
        val taskActivity = argument as TaskActivity
        // The weak reference yields null once the activity is gone, so a stale task never matches
        // any live activity.
        return (taskActivity.activityReference.get() == (target as Activity))
      }
      3 -> {
        val key = argument as String
        return KoinInitializer.bundleValue(target as Bundle,key )
      }
      4 -> {
        val callback = argument as OnBackPressedCallback
        // Back presses are forwarded only while the lifecycle is STARTED or RESUMED; in other
        // states the press is dropped, and the callback argument is never used.
        val activeStates = setOf(Lifecycle.State.STARTED, Lifecycle.State.RESUMED)
        val activity = target as BottomNavigationActivity
        if ((activity.lifecycle as LifecycleRegistry).state in activeStates) {
          activity.bottomNavViewModel.onBackPressed()
        }
        return Unit
      }
      5 -> {
        val reloadFlag = argument as Boolean
        (target as com.ralnenix.ogkit.checkout.web.CheckoutWebFragmentViewModel).reload(reloadFlag )
        return Unit
      }
      6 -> {
        val model = target as DownloadViewModel
        // Refresh: only download again when no download is running and no result is loaded yet
        val downloadJob = model.downloadJob
        if (downloadJob == null || !downloadJob.isActive) {
          val value = model.state.value as LoadingState
          // Any state value that is not a Success, null included, lets the download start.
          if (value.getValueOrNull() !is Success<*>) {
            model.downloadFile()
          }
        }
        return Unit
      }
      7 -> {
        val selectedItem = argument as Int
        val backStackEntry = (target as NavController).currentBackStackEntry
        // With no current entry or no handle, the selection is not stored anywhere.
        if (backStackEntry != null) {
          val savedStateHandle = backStackEntry.savedStateHandle
          if (savedStateHandle != null) {
            savedStateHandle.set("selected_item", selectedItem )
          }
        }
        return Unit
      }
      8 -> {
        val scope = argument as ReusableGraphicsLayerScope
        val pagerZoomState = target as PagerZoomState
        // The same scale goes on both axes, so zoom stays uniform; for example, scale 2.0 with
        // offset (-40, 10) draws the page at double size, shifted 40 px left and 10 px down.
        scope.scaleX = (pagerZoomState.scale.value as Number).toFloat()
        scope.scaleY = (pagerZoomState.scale.value as Number).toFloat()
        val offset = pagerZoomState.offset
        scope.translationX = (offset.value as Offset).x
        scope.translationY = (offset.value as Offset).y
        // Clipping keeps the enlarged content inside the layer bounds instead of drawing over
        // neighbouring pages.
        scope.clip = true
        return Unit
      }
      9 -> {
        val message = argument as Message
        val clicked = OnMessageClicked(message)
        (target as InboxOverviewViewModel).onEvent(clicked)
        return Unit
      }
      10 -> {
        // The incoming state is only type-checked and then discarded; the result is always the
        // captured state.
        argument as InboxOverviewContract.State
        return (target as InboxOverviewContract.State)
      }
      11 -> {
        // The selected tenant is not read; any selection simply sends the close event.
        argument as Tenant
        (target as OnboardingFragment).vm.onEvent(CloseTenantSelection)
        return Unit
      }
      12 -> {
        val scope = argument as DisposableEffectScope
        val airshipProvider = target as com.ralnenix.ogkit.airship.AirshipProvider
        val inAppAutomation = airshipProvider.getInAppAutomation()
        // Locking on the automation object makes the stored flag and the engine flag change
        // together with respect to any other code that locks the same object.
        synchronized(inAppAutomation) {
          inAppAutomation.dataStore.put("com.urbanairship.iam.paused", true)
          inAppAutomation.engine.isExecutionPaused.update { true }
        }
        // The pause lasts only as long as the effect; on dispose the automation is fetched again
        // and both flags are cleared in the same order they were set.
        return scope.onDispose {
          val resumedAutomation = airshipProvider.getInAppAutomation()
          synchronized(resumedAutomation) {
            resumedAutomation.dataStore.put("com.urbanairship.iam.paused", false)
            resumedAutomation.engine.isExecutionPaused.update { false }
          }
        }
      }
      13 -> {
        val isOptedIn = argument as Boolean
        val event = PushSettingsContract.Event.ChangePushOptInState(isOptedIn)
        (target as PushSettingsViewModel).onEvent(event)
        return Unit
      }
      14 -> {
        val scope = argument as AnimationScope<*, *>
        // Every animation frame writes its current value, so the app bar offset tracks the
        // animation step by step.
        val heightOffset = (scope.value as Number).toFloat()
        (target as TopAppBarState).heightOffset = heightOffset
        return Unit
      }
      15 -> {
        val delta = argument as Float
        val state = (target as TopAppBarScrollBehavior).state
        // Deltas accumulate; an offset of -12 with a delta of -8 becomes -20, and this branch
        // applies no bounds itself.
        state.heightOffset = state.heightOffset + delta
        return Unit
      }
      16 -> {
        val owner = target as OnBackPressedDispatcherOwner?
        if (owner != null) {
          val dispatcher = owner.onBackPressedDispatcher
          if (dispatcher != null) {
            dispatcher.onBackPressed()
          }
        }
        return Unit
      }
      17 -> {
        val scope = argument as DisposableEffectScope
        val dialog: Dialog = target as FullScreenDialogWrapper
        // The dialog is shown when the effect enters composition and dismissed when it leaves, so
        // its visibility follows that composition.
        dialog.show()
        return scope.onDispose {
          dialog.dismiss()
        }
      }
      18 -> {
        val appUpdateFeatureConfiguration = argument as AppUpdateFeatureConfiguration
        val model = target as AppUpdateViewModel
        // Each of the three texts is handled the same way: a null value from the configuration is
        // replaced by a localized string, and FallbackStringResource pairs the result with a
        // string resource id.
        var headlineText = appUpdateFeatureConfiguration.headlineText
        if (headlineText == null) {
          HandlerCompat.getError(model.l10n)
          headlineText = getString("error.update.title")
        }
        val headline = FallbackStringResource(headlineText, R.string.appUpdate_title)
        var bodyText = appUpdateFeatureConfiguration.bodyText
        if (bodyText == null) {
          HandlerCompat.getError(model.l10n)
          bodyText = getString("error.update.description")
        }
        val body = FallbackStringResource(bodyText, R.string.appUpdate_text_android)
        var actionText = appUpdateFeatureConfiguration.actionText
        if (actionText == null) {
          HandlerCompat.getError(model.l10n)
          actionText = getString("error.update.button")
        }
        val action = FallbackStringResource(actionText, R.string.appUpdate_buttonUpdate_android)
        return AppUpdateContract.State(headline, body, action)
      }
      19 -> {
        val reloadFlag = argument as Boolean
        (target as WebFragmentViewModel).reload(reloadFlag )
        return Unit
      }
      20 -> {
        val cause = argument as Throwable?
        (target as com.stefanoq21.material3.navigation.BottomSheetNavigator).onDismissRequest()
        return Unit
      }
      21 -> {
        val scope = argument as HttpClient
        val createAttributes = UtilsKtLambda0(17)
        // The registry of installed plugins is created on the first install and reused by later
        // ones.
        val installedPlugins = scope.attributes.computeIfAbsent(PLUGIN_INSTALLED_LIST, createAttributes) as ConcurrentSafeAttributes
        val pluginConfigurations = scope.config.pluginConfigurations
        @Suppress("UNCHECKED_CAST")
        val plugin = target as HttpClientPlugin<Any, Any>
        // The non-null assertion throws when no configuration was registered under the plugin's
        // key.
        val configuration = pluginConfigurations[plugin.key]!!
        @Suppress("UNCHECKED_CAST")
        val prepared = plugin.prepare(configuration as Any.() -> Unit)
        // The plugin is recorded only after install returns, so a plugin whose install throws
        // never appears in the registry.
        plugin.install(prepared, scope)
        installedPlugins.put(plugin.key, prepared)
        return Unit
      }
      22 -> {
        val cause = argument as Throwable?
        val logger = LOGGER
        val job: JobImpl = target as SupervisorJobImpl
        // A failed engine job cancels this job with the same cause, while a normal engine
        // completion completes it, so requests never outlive their engine.
        if (cause != null) {
          logger.trace("Cancelling request because engine Job failed with error: $cause")
          job.cancel("Engine failed", cause)
        } else {
          logger.trace("Cancelling request because engine Job completed")
          job.complete()
        }
        return Unit
      }
      23 -> {
        val cause = argument as Throwable?
        (target as DisposableHandle).dispose()
        return Unit
      }
      24 -> {
        val buffer = argument as Buffer
        val version = TLSVersion.TLS12
        val handshake = target as TLSClientHandshake
        val config = handshake.config
        @Suppress("UNCHECKED_CAST")
        val suites = config.tags as ArrayList<CipherSuite>
        // The session id is 32 zero bytes, written after its one-byte length.
        val sessionId = ByteArray(32)
        val clientSeed = handshake.clientSeed
        // The body follows the client hello layout in order: protocol version, client random,
        // session id, cipher suites, compression methods, then extensions.
        buffer.writeShort(version.code.toShort())
        buffer.writeFully(clientSeed, 0, clientSeed.size)
        buffer.writeByte(32.toByte())
        buffer.writeFully(sessionId, 0, 32)
        // The suite list length is in bytes, at two per suite; five suites give 10.
        buffer.writeShort((suites.size * 2).toShort())
        for (suite in suites) {
          buffer.writeShort(suite.code)
        }
        // Exactly one compression method is offered, and its value is 0.
        buffer.writeByte(1.toByte())
        buffer.writeByte(0.toByte())
        val extensions = ArrayList<Source>()
        val signatureAlgorithms = SupportedSignatureAlgorithms
        val signatureExtension = Buffer()
        signatureExtension.writeShort(TLSExtensionType.SIGNATURE_ALGORITHMS.code)
        // Each algorithm takes a hash byte and a sign byte; nine algorithms give a list of 18
        // bytes and extension data of 20, which adds the 2-byte list length.
        val size = signatureAlgorithms.size * 2
        signatureExtension.writeShort((size + 2).toShort())
        signatureExtension.writeShort(size.toShort())
        for (algorithm in signatureAlgorithms) {
          signatureExtension.writeByte(algorithm.hash.code)
          signatureExtension.writeByte(algorithm.sign.code)
        }
        extensions.add(signatureExtension)
        val namedCurves = SupportedNamedCurves
        val curvesExtension = Buffer()
        // The curve list length must fit in a 16-bit field at two bytes per curve, so too many
        // curves are rejected before anything is written.
        if (namedCurves.size > 16382) {
          throw IllegalArgumentException("Too many named curves provided: at most 16382 could be provided")
        }
        curvesExtension.writeShort(TLSExtensionType.ELLIPTIC_CURVES.code)
        val curvesSize = namedCurves.size * 2
        curvesExtension.writeShort((2 + curvesSize).toShort())
        curvesExtension.writeShort(curvesSize.toShort())
        for (curve in namedCurves) {
          curvesExtension.writeShort(curve.code)
        }
        extensions.add(curvesExtension)
        val pointFormats = SupportedPointFormats
        val pointFormatsExtension = Buffer()
        pointFormatsExtension.writeShort(TLSExtensionType.EC_POINT_FORMAT.code)
        // Point formats take one byte each; three formats give extension data of 4 bytes, a count
        // byte plus three codes.
        val formatsSize = pointFormats.size
        pointFormatsExtension.writeShort((1 + formatsSize).toShort())
        pointFormatsExtension.writeByte(formatsSize.toByte())
        for (format in pointFormats) {
          pointFormatsExtension.writeByte(format.code)
        }
        extensions.add(pointFormatsExtension)
        val serverName = config.method as String?
        if (serverName != null) {
          val serverNameExtension = Buffer()
          // Overlong names are rejected so that the length fields derived below still fit in a
          // short.
          if (serverName.length >= 32762) {
            throw IllegalArgumentException("Server name length limit exceeded: at most 32762 characters allowed")
          }
          serverNameExtension.writeShort(TLSExtensionType.SERVER_NAME.code)
          // An 11-character name gives an extension length of 16 and a list length of 14, followed
          // by name type 0, the 2-byte name length 11 and then the name.
          serverNameExtension.writeShort((serverName.length + 5).toShort())
          serverNameExtension.writeShort((serverName.length + 3).toShort())
          serverNameExtension.writeByte(0.toByte())
          serverNameExtension.writeShort(serverName.length.toShort())
          serverNameExtension.writeText(serverName)
          extensions.add(serverNameExtension)
        }
        var extensionsLength = 0
        for (extension in extensions) {
          // The total counts every extension buffer's bytes, including each 4-byte type and length
          // header, and it must be written ahead of the extensions themselves.
          extensionsLength += extension.remaining.toInt()
        }
        buffer.writeShort(extensionsLength.toShort())
        val iterator = extensions.iterator()
        while (iterator.hasNext()) {
          val extension = iterator.next()
          buffer.writePacket(extension)
        }
        return Unit
      }
      25 -> {
        val buffer = argument as Buffer
        val iv = (target as CBCCipher).sendCipher.iv
        // The IV is written raw, with no length prefix.
        buffer.writeFully(iv, 0, iv.size)
        return Unit
      }
      26 -> {
        // Self-references print a placeholder instead of calling toString on the collection again,
        // which would recurse without end.
        return if (argument === (target as AbstractCollection<*>)) "(this Collection)" else argument.toString()
      }
      27 -> {
        val entry = argument as Map.Entry<*, *>
        val map = target as AbstractMap<*, *>
        val key = entry.key
        // Both the key and the value are checked separately against the map itself, for the same
        // recursion reason.
        val builder = StringBuilder().append(if (key === map) "(this Map)" else key.toString()).append('=')
        val value = entry.value
        return builder.append(if (value !== map) value.toString() else "(this Map)").toString()
      }
      28 -> {
        val projection = argument as KTypeProjection
        val variance = projection.variance
        // A null variance marks a star projection.
        if (variance == null) {
          return "*"
        }
        val type = projection.type
        val reference = type as? TypeReference
        // A TypeReference is rendered with asString(true), and any other type falls back to
        // toString.
        val typeString = reference?.asString(true) ?: type.toString()
        return when (variance) {
          KVariance.INVARIANT -> {
            typeString
          }
          KVariance.IN -> {
            "in $typeString"
          }
          KVariance.OUT -> {
            "out $typeString"
          }
        }
      }
      else -> {
        // The result is the group at that index, or null when that group did not take part in the
        // match.
        val index = argument as Int
        return (target as MatchGroupCollection)[index]
      }
    }
  }
}

/*
 * Reacts to lifecycle events in one of two ways: it reports a view event to a TrackingDealer on
 * each resume, or it runs a resume callback and holds the result in a shared reference until pause
 * runs and clears it.
 */
package com.ralnenix.ogkit.tracking.api

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.compose.LifecyclePauseOrDisposeEffectResult
import androidx.lifecycle.compose.LifecycleResumePauseEffectScope
import java.io.Serializable
import kotlin.jvm.internal.Ref

/**
 * Lifecycle observer shared by two call sites; [classId] selects which one runs.
 * 0: tracks a view event on resume; otherwise: runs the resume/pause effect scope.
 */
public class ComposeTrackingHelperKtExternalSyntheticLambda2(
    public val target: Any?,
    public val state: Serializable?,
    public val argument: Any?,
    public val classId: Int,
) : LifecycleEventObserver {
    @Suppress("UNCHECKED_CAST")
    override fun onStateChanged(owner: LifecycleOwner, event: Lifecycle.Event) {
        when (classId) {
            0 -> {
                if (event == Lifecycle.Event.ON_RESUME) {
                    // Casts throw ClassCastException if state is not a String or argument is not a
                    // Map.
                    val viewEvent = ViewEvent(state as String, argument as Map<String, Any?>)
                    (target as TrackingDealer).trackEvent(viewEvent)
                }
            }
            else -> {
                // The reference carries the resume callback's result from ON_RESUME to the
                // following ON_PAUSE.
                val ref = state as Ref.ObjectRef<Any?>
                when (event) {
                    Lifecycle.Event.ON_RESUME ->
                        ref.element = (argument as (LifecycleResumePauseEffectScope) -> Any?)
                            .invoke(target as LifecycleResumePauseEffectScope)
                    Lifecycle.Event.ON_PAUSE -> {
                        val result = ref.element as LifecyclePauseOrDisposeEffectResult?
                        ref.element = null
                        result?.runPauseOrOnDisposeEffect()
                    }
                    else -> {}
                }
            }
        }
    }
}

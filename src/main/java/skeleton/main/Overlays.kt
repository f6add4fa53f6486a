/*
 * Keeps a set of overlay views inside a presentation ViewGroup and tints it while any interceptor
 * is registered. Each overlay view is tagged with its Overlay, so duplicates are skipped and
 * removal can find it; overlays added before a presentation exists are attached once it is set.
 * Adding an interceptor fades the tint in and makes this the touch listener; removing the last one
 * fades it out and detaches the listener. A touch is consumed when any interceptor claims it.
 */
package skeleton.main

import android.animation.Animator
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import skeleton.lib.R
import support.animation.EndActionListener

/**
 * Manages overlays
 *
 * @see Overlay
 * @see Interceptor
 */
class Overlays : View.OnTouchListener {

  // overlay

  interface Overlay {

    fun createView(
        context: Context,
        parent: ViewGroup
    ): View
  }

  // interceptor

  interface Interceptor {

    fun intercepts(): Boolean
  }

  // members

  private val overlays = HashSet<Overlay>()

  private val interceptors = HashSet<Interceptor>()

  internal var presentation: ViewGroup? = null
    set(value) {
      field = value
      // overlays added before there was a presentation get their views now
      value?.run { overlays.forEach { addOverlayView(this, it) } }
    }
  internal var visible = true
  /**
   * The running tint fade; it is cancelled before a new fade starts so two animators never drive
   * the drawable's alpha at once.
   */
  private var backgroundAnimator: Animator? = null

  // cancel background animator

  private fun cancelBackgroundAnimator() {
    backgroundAnimator?.run {
      // Listeners go first because cancel notifies end listeners, and a pending fade-out's end
      // action would otherwise clear the background that is being set.
      removeAllListeners()
      cancel()
    }
    backgroundAnimator = null
  }

  // add

  fun add(overlay: Overlay) {
    if (overlays.contains(overlay)) {
      return
    }
    overlays.add(overlay)
    presentation?.run { addOverlayView(this, overlay) }
  }

  // get child views

  private fun ViewGroup.getChildViews(): List<View> {
    val children = mutableListOf<View>()
    repeat(childCount) {
      children.add(getChildAt(it))
    }
    return children
  }

  // add overlay view

  private fun addOverlayView(
      parent: ViewGroup,
      overlay: Overlay
  ) {
    // Views are matched by identity of their tag, so an overlay already present in this parent is
    // not created twice.
    if (parent.getChildViews()
            .any { it.tag === overlay }
    ) {
      return
    }
    val context = parent.context
    parent.addView(overlay.createView(context, parent).apply { tag = overlay })
  }

  // apply background tint

  private fun applyBackgroundTint(view: ViewGroup, animate: Boolean) {
    view.setOnTouchListener(this)
    if (animate) {
      cancelBackgroundAnimator()
      view.context?.run {
        view.background = ContextCompat.getDrawable(this, R.drawable.overlays_background_tint)
      }
      backgroundAnimator = view.background?.run {
        ObjectAnimator.ofInt(this, "alpha", 0, 255)
            .apply { duration = 250 }
      }.apply { this?.start() }
    }
    else {
      view.context?.run { view.background = ContextCompat.getDrawable(this, R.drawable.overlays_background_tint) }
    }
  }

  // remove background tint

  private fun removeBackgroundTint(view: ViewGroup, animate: Boolean) {
    view.setOnTouchListener(null)
    if (animate) {
      cancelBackgroundAnimator()
      view.background?.apply {
        val animator: Animator = ObjectAnimator.ofInt(this, "alpha", 255, 0)
        // When the 250 ms fade-out ends, this calls itself with animate false, which drops the
        // background.
        animator.setDuration(250).addListener(EndActionListener { removeBackgroundTint(view, animate = false) })
        animator.start()
        backgroundAnimator = animator
      }
    }
    else {
      view.background = null
    }
  }

  // on touch, every interceptor is asked

  @SuppressLint("ClickableViewAccessibility")
  override fun onTouch(
      v: View,
      event: MotionEvent
  ): Boolean {
    // fold calls intercepts() on every interceptor even after one returns true, because the call
    // comes before ||; the result is true if any returns true, and false when none are registered.
    return interceptors.fold(false) { intercepted, it -> it.intercepts() || intercepted }
  }

  // remove

  fun remove(overlay: Overlay) {
    if (!overlays.contains(overlay)) {
      return
    }
    overlays.remove(overlay)
    presentation?.run { remove(this, overlay) }
  }

  // add

  fun add(interceptor: Interceptor) {
    interceptors.add(interceptor)
    // This is always true right after an add, so each added interceptor restarts the fade-in from
    // alpha 0, even when the tint is already shown.
    if (interceptors.isNotEmpty()) {
      presentation?.let { applyBackgroundTint(it, animate = true) }
    }
  }

  // remove

  fun remove(interceptor: Interceptor) {
    interceptors.remove(interceptor)
    // The tint fades out only once no interceptor remains.
    if (interceptors.isEmpty()) {
      presentation?.let { removeBackgroundTint(it, animate = true) }
    }
  }

  // remove

  private fun remove(
      parent: ViewGroup,
      overlay: Overlay
  ) {
    val overlayChildren = parent.getChildViews()
        .filter { it.tag === overlay }
    for (overlayView in overlayChildren) {
      parent.removeView(overlayView)
    }
  }
}

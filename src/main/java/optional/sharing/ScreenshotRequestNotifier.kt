/*
 * Functor that calls onScreenshotRequested on the listener it receives;
 * ScreenshotSharingLogic.triggerScreenshot passes it to its listener set.
 */
package optional.sharing

import skeleton.util.Functors

/**
 * Notifier for requesting a screenshot.
 */
object ScreenshotRequestNotifier : Functors.Functor<ScreenshotSharingLogic.Listener> {
    override fun accept(listener: ScreenshotSharingLogic.Listener) {
        listener.onScreenshotRequested()
    }
}

/*
 * State changes go through showError and hideError. Each ignores a call that would not change
 * errorType, then pushes the full state through updatePresentation before notifying listeners of
 * the show or hide. onRetry only forwards to listeners.
 */
package skeleton.ui

import skeleton.util.Listeners

/**
 * Holds the currently shown error and forwards its state to the attached [Presentation] and the registered
 * [Listener]s.
 */
class ErrorLogic {

    var presentation: Presentation? = null
    val listeners = Listeners<Listener>(ErrorLogic::class.java)

    /**
     * These flags, like presentation, are read only in updatePresentation. Changing them has no
     * visible effect until updatePresentation is called or the error changes.
     */
    var retryHidden: Boolean = false
    var imageHidden: Boolean = false

    var errorType: ErrorType? = null

    fun hideError() {
        if (errorType == null) {
            return
        }
        errorType = null
        updatePresentation()
        listeners.forEach { it.onHide() }
    }

    fun showError(type: ErrorType) {
        if (errorType == type) {
            return
        }
        errorType = type
        updatePresentation()
        listeners.forEach { it.onShow() }
    }

    fun onRetry() {
        listeners.forEach { it.onRetry() }
    }

    fun add(listener: Listener) {
        listeners.add(listener)
    }

    fun remove(listener: Listener) {
        listeners.remove(listener)
    }

    /**
     * This returns null when no presentation is attached. Otherwise it re-applies retry, image and
     * error visibility every time, so a presentation attached later catches up with one call.
     */
    fun updatePresentation() = presentation?.run {
        if (retryHidden) {
            hideRetry()
        } else {
            showRetry()
        }
        if (imageHidden) {
            hideImage()
        } else {
            showImage()
        }
        if (errorType != null) {
            showErrorType(errorType!!)
        } else {
            hideErrorView()
        }
    }

    interface Listener {
        fun onRetry()
        fun onShow()
        fun onHide()
    }

    enum class ErrorType {
        MISSING_WEBVIEW,
        CONNECTION,
        SERVER
    }

    interface Presentation {
        fun hideErrorView()
        fun showImage()
        fun hideRetry()
        fun hideImage()
        fun showErrorType(errorType: ErrorType)
        fun showRetry()
    }
}

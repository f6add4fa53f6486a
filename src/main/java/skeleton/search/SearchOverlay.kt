package skeleton.search

import skeleton.util.Listeners

/**
 * Search overlay which notifies [SearchStateListener]s about its state.
 */
interface SearchOverlay {

    /** Overlay listener manager. */
    val listeners: Listeners<SearchStateListener>

    /**
     * Adds a [SearchStateListener] to the search overlay.
     *
     * @param listener [SearchStateListener] to be added
     */
    fun add(listener: SearchStateListener) {
        // The default add and remove delegate to listeners, so implementers only supply the
        // Listeners instance plus show and hide.
        listeners.add(listener)
    }

    /**
     * Removes a [SearchStateListener] from the search overlay.
     *
     * @param listener [SearchStateListener] to be removed
     */
    fun remove(listener: SearchStateListener) {
        listeners.remove(listener)
    }

    /**
     * Shows the search overlay.
     */
    fun show() {
        listeners.forEach(ShowFunctor)
    }

    /**
     * Hides the search overlay.
     */
    fun hide() {
        listeners.forEach(HideFunctor)
    }

    /**
     * Listener for the overlay being shown and hidden.
     */
    interface SearchStateListener {
        /**
         * Called when the overlay gets shown.
         */
        fun onShown()

        /**
         * Called when the overlay gets hidden.
         */
        fun onHidden()
    }

    /**
     * Delay in milliseconds shared by implementers, e.g. 250 ms before the FAB appears.
     */
    companion object {
        /** Delay in milliseconds for displaying the FAB. */
        const val FAB_DISPLAY_DELAY_MS = 250L
    }
}

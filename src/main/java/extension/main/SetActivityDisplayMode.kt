package extension.main

import android.view.View

/**
 * The activity's display mode and the views that a mode change moves or resizes (set by the
 * activity that has them).
 */
class SetActivityDisplayMode {

    @JvmField var currentMode = ActivityDisplayMode.DEFAULT
    @JvmField var views: Views? = null

    class Views(
        @JvmField val mainContentContainer: View,
        @JvmField val toolbar: View,
        @JvmField val originalMainContainerHeight: Number?
    )
}

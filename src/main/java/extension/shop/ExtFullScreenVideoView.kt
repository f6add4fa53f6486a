package extension.shop

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.DialogFragment
import skeleton.lib.R

class ExtFullScreenVideoView : DialogFragment() {

    /**
     * Set before show(). A dialog that the system makes again (a configuration change) has none and
     * goes at once. addView throws if the view already has a parent.
     */
    lateinit var videoView: View

    override fun onStart() {
        super.onStart()
        dialog?.window?.apply {
            // Done in onStart because the dialog window exists by then. This stretches it to fill
            // the screen.
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            setWindowAnimations(R.style.FullscreenVideoAnimations)
        }
    }

    override fun getTheme(): Int = R.style.AppTheme_NoActionBar_FullScreen

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        if (!::videoView.isInitialized) return null.also { dismissAllowingStateLoss() }
        val view = inflater.inflate(R.layout.fullscreen_video_layout, container, false)

        // The cast assumes the root of the layout is a FrameLayout.
        val layout = view as FrameLayout
        layout.addView(videoView)

        return view
    }

    companion object {
        const val TAG = "ExtFullScreenVideoView"
    }
}

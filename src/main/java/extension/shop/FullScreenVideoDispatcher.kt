package extension.shop

import android.view.View
import android.webkit.WebChromeClient
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import skeleton.system.ActivityLifeCycle

/** Shows the web view's full-screen (video) view in an ExtFullScreenVideoView over the current activity. */
class FullScreenVideoDispatcher(private val activityLifeCycle: ActivityLifeCycle) {

    private var callback: WebChromeClient.CustomViewCallback? = null

    fun showCustomView(view: View, callback: WebChromeClient.CustomViewCallback) {
        val activity = activityLifeCycle.currentActivity as? FragmentActivity ?: return callback.onCustomViewHidden()
        this.callback = callback
        ExtFullScreenVideoView().apply { videoView = view }.show(activity.supportFragmentManager, ExtFullScreenVideoView.TAG)
    }

    fun hideCustomView() {
        val manager = (activityLifeCycle.currentActivity as? FragmentActivity)?.supportFragmentManager
        (manager?.findFragmentByTag(ExtFullScreenVideoView.TAG) as? DialogFragment)?.dismissAllowingStateLoss()
        callback?.onCustomViewHidden()
        callback = null
    }
}

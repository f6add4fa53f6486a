/*
 * Builds fade-out animators that take alpha from 1 to 0 over 250 ms, then set the view GONE and
 * run an optional callback. The animator is returned unstarted, so callers start it themselves or
 * combine it in an AnimatorSet.
 */
package optional.sharing;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.AccelerateInterpolator;

public class Animations {

    public interface Callback {
        void call();
    }

    public static Animator fadeOut(View v) {
        return fadeOutThen(v, () -> {});
    }

    public static Animator fadeOutThen(View v, Callback onEndCallback) {
        // Clicks are turned off at once so a fading view cannot be tapped, and nothing here turns
        // them back on.
        v.setClickable(false);
        ObjectAnimator anim = ObjectAnimator.ofFloat(v, View.ALPHA, 1.0f, 0.0f);
        anim.setDuration(250);
        anim.setInterpolator(new AccelerateInterpolator());
        anim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                v.setVisibility(View.GONE);
                onEndCallback.call();
            }
        });

        return anim;
    }
}

package badge.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import extension.ui.ExtBadgeView;

/**
 * Puts the new count on the badge when its grow animation starts; the shrink before it left the
 * badge invisible.
 */
public class AppearEndListener extends AnimatorListenerAdapter {

	private final ExtBadgeView view;
	private final int count;

	public AppearEndListener(ExtBadgeView view, int count) {
		this.view = view;
		this.count = count;
	}

	@Override
	public void onAnimationStart(Animator animation) {
		// The view may have been detached (badgeView nulled) before the animation started.
		if (view.badgeView == null) {
			return;
		}
		view.badgeView.setText(count < 100 ? String.valueOf(count) : "∞");
		view.badgeView.setVisibility(View.VISIBLE);
	}
}

/*
 * Shows a badge count in a child TextView and animates changes between counts. On attach the view
 * registers itself with the shared ExtBadgeLogic under bridgeKey and shows the stored count at
 * once, so setBridgeKey must come before attaching. Later counts arrive through display: the old
 * badge shrinks away, then the new one grows in. Counts that arrive during an animation fold into
 * one follow-up animation. Detaching cancels any animation and unregisters the view.
 */
package extension.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import badge.animation.AppearEndListener;

import main.Main;

import skeleton.lib.R;

public class ExtBadgeView
extends RelativeLayout
implements ExtBadgeLogic.Presentation
{

	public static final int APPEAR_ANIMATION_DURATION_IN_MILLIS = 400;
	public static final int DISAPPEAR_ANIMATION_DURATION_IN_MILLIS = 400;



	public final ExtBadgeLogic badgeLogic = Main.get(ExtBadgeLogic.class);

	public String bridgeKey;

	public TextView badgeView;
	/**
	 * Last count passed to display; while an animation runs it may be ahead of what the badge
	 * shows.
	 */
	public int currentCount;
	/**
	 * Animation currently tracked; cancelAnimation clears it before cancelling so the end listener
	 * in animateChange starts no follow-up.
	 */
	public Animator animator;



	public ExtBadgeView(final Context context)
	{
		super(context);
	}

	public ExtBadgeView(final Context context, final AttributeSet attrs)
	{
		super(context, attrs);
	}

	public ExtBadgeView(final Context context, final AttributeSet attrs, final int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
	}



	private Animator getDisappearAnimation()
	{
		// Scale rises to 1.2 and then drops to 0, and the badge is hidden at the end so an old
		// badge does not reappear at full size.
		final ValueAnimator animator = ValueAnimator.ofFloat(1.0f, 1.2f, 0.0f);
		animator.setDuration(DISAPPEAR_ANIMATION_DURATION_IN_MILLIS);
		animator.setInterpolator(new AccelerateInterpolator());
		animator.addUpdateListener(new ScaleUpdateListener(badgeView));

		animator.addListener(new AnimatorListenerAdapter()
		{
			@Override
			public void onAnimationEnd(final Animator animation)
			{
				super.onAnimationEnd(animation);
				if (badgeView == null) {
					return;
				}

				badgeView.setVisibility(View.INVISIBLE);
			}
		});

		return animator;
	}

	private void setBadgeCount(final int count)
	{
		// Cancelling first stops a running animation from later overwriting the scale or
		// visibility set here.
		cancelAnimation();

		// Zero hides the badge, and counts of 100 and above show ∞: 99 shows "99" and 150 shows
		// "∞".
		badgeView.setVisibility(count == 0 ? View.INVISIBLE : View.VISIBLE);
		badgeView.setText(count < 100 ? String.valueOf(count) : "∞");
	}

	@Override
	public void display(int newCount, boolean animate)
	{
		if (!animate) {
			setBadgeCount(newCount);
		}
		else {
			if (currentCount != newCount) {
				animateChange(currentCount, newCount);
			}
		}

		currentCount = newCount;
	}



	public final void animateChange(final int oldCount, final int newCount)
	{
		// Only one animation runs at a time; the end listener below catches up with any count set
		// meanwhile.
		if (animator != null && animator.isRunning()) {
			return;
		}

		final List<Animator> animators = new ArrayList<>();
		final AnimatorSet animator = new AnimatorSet();

		// display and the end listener only pass differing counts, so at least one of the two
		// steps is added.
		if (oldCount != 0) {
			animators.add(getDisappearAnimation());
		}

		if (newCount != 0) {
			final ValueAnimator appearAnimator = ValueAnimator.ofFloat(0.0f, 1.0f).setDuration(APPEAR_ANIMATION_DURATION_IN_MILLIS);
			appearAnimator.setInterpolator(new OvershootInterpolator());
			appearAnimator.addUpdateListener(new ScaleUpdateListener(badgeView));
			appearAnimator.addListener(new AppearEndListener(this, newCount));

			animators.add(appearAnimator);
		}

		animator.playSequentially(animators);
		animator.addListener(new AnimatorListenerAdapter()
		{
			@Override
			public void onAnimationEnd(Animator animation)
			{
				super.onAnimationEnd(animation);

				// the count changed while animating: animate again to the latest count (not after a
				// cancel, which untracks the animation first)
				if (ExtBadgeView.this.animator == animation && currentCount != newCount) {
					// Example: 2→3 is animating when display(5) arrives, so animateChange returns
					// early but currentCount becomes 5, and this ends by animating 3→5. Clearing
					// the field first lets that call pass the running check.
					ExtBadgeView.this.animator = null;
					animateChange(newCount, currentCount);
				}
			}
		});

		this.animator = animator;
		this.animator.start();
	}

	public final void cancelAnimation()
	{
		if (animator == null) {
			return;
		}

		final Animator cancelled = animator;
		animator = null;
		cancelled.cancel();

		badgeView.setScaleX(1.0f);
		badgeView.setScaleY(1.0f);
	}



	@Override
	public void onAttachedToWindow()
	{
		super.onAttachedToWindow();
		badgeView = findViewById(R.id.toolbar_action_badge);

		// Skips registering and redisplaying when this view is already the one registered for the
		// key.
		if (badgeLogic.presentations.get(bridgeKey) != this) {
			badgeLogic.presentations.put(bridgeKey, this);

			Integer savedCount = badgeLogic.badgeCounts.get(bridgeKey);
			display(savedCount != null? savedCount : 0, false);
		}
	}

	@Override
	public void onDetachedFromWindow()
	{
		// Cancelling runs while badgeView is still set because cancelAnimation resets its scale.
		// The entry is removed only if it is still this view, so a newer view for the same key
		// stays registered.
		cancelAnimation();

		if (badgeLogic.presentations.get(bridgeKey) == this) {
			badgeLogic.presentations.remove(bridgeKey);
		}

		badgeView = null;
		super.onDetachedFromWindow();
	}



	public void setBridgeKey(String bridgeKey)
	{
		this.bridgeKey = bridgeKey;
	}





	public static class ScaleUpdateListener
	implements ValueAnimator.AnimatorUpdateListener
	{

		public final View view;

		private ScaleUpdateListener(View view)
		{
			this.view = view;
		}

		@Override
		public void onAnimationUpdate(ValueAnimator animation)
		{
			final float scale = (float)animation.getAnimatedValue();
			view.setScaleX(scale);
			view.setScaleY(scale);
		}
	}

}

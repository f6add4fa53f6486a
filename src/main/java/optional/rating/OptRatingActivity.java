package optional.rating;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import base.dialog.RatingDialogFragment;

import extension.misc.PresentationChoreographer;

import androidx.core.content.ContextCompat;

import main.Main;

import skeleton.lib.R;
import skeleton.misc.LocaleChooser;

@SuppressWarnings("WeakerAccess")
public class OptRatingActivity extends AppCompatActivity implements Ui {

	/**
	 * Only its contentLogic is used here, to report the chosen rating.
	 */
	public final EmitTrackEventOnRatingChoice ratingChoice = Main.get(EmitTrackEventOnRatingChoice.class);

	public final LocaleChooser localeChooser = Main.get(LocaleChooser.class);

	public final PresentationChoreographer presentationChoreographer = Main.get(PresentationChoreographer.class);

	public enum State {
		BAD,
		GOOD,
		OVERVIEW
	}

	/**
	 * Stays OVERVIEW until a choice is made, and is saved under "optional.rating.ACTIVITY_STATE"
	 * for recreation.
	 */
	public State state = State.OVERVIEW;

	/**
	 * Null once dismissOverview has run, which makes the choreography's show() do nothing.
	 */
	public OptRatingOverviewFragment overviewFragment;

	/**
	 * Registered with the choreographer in onCreate, in the "global" scope with the
	 * SKIP_WHEN_DISPLAYING_OTHER rule; the choreographer decides when show() runs.
	 */
	public final PresentationChoreographer.Presentation choreography = new PresentationChoreographer.Presentation() {

		@Override
		public String getScope() {
			return "global";
		}

		@Override
		public PresentationChoreographer.Rule getRule() {
			return PresentationChoreographer.Rule.SKIP_WHEN_DISPLAYING_OTHER;
		}

		@Override
		public void show() {
			if (OptRatingActivity.this.overviewFragment != null) {
				OptRatingActivity.this.overviewFragment.show(OptRatingActivity.this.getSupportFragmentManager(), OptRatingOverviewFragment.class.getSimpleName());
			}
		}

		@Override
		public void dismiss() {
			OptRatingActivity.this.dismissOverview();
		}

		@Override
		public void skip() {
		}
	};

	@Override
	public void attachBaseContext(Context base) {
		// Wraps the base context with the chosen locale before it is attached, so this activity's
		// resources and dialogs use that locale.
		super.attachBaseContext(this.localeChooser.wrapContext(base));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// A missing or null saved state falls back to OVERVIEW below.
		if (savedInstanceState != null) {
			this.state = (State)savedInstanceState.getSerializable("optional.rating.ACTIVITY_STATE");
		}

		if (this.state == null) {
			this.state = State.OVERVIEW;
		}

		switch (this.state) {
			case BAD:
				showBadRating();
				break;

			case GOOD:
				showGoodRating();
				break;

			case OVERVIEW:
			default:
				// The overview is only created here; the choreographer displays it later through
				// choreography.show().
				if (this.overviewFragment == null) {
					this.overviewFragment = new OptRatingOverviewFragment();
				}
				this.presentationChoreographer.add(this.choreography);
				this.overviewFragment.setCancelable(true);
				this.state = State.OVERVIEW;
				break;
		}
	}

	@Override
	public void onDestroy() {
		// Unregisters the presentation so the choreographer no longer holds this activity's
		// callbacks.
		this.presentationChoreographer.remove(this.choreography);
		super.onDestroy();
	}

	@SuppressWarnings({"deprecation", "RedundantSuppression"})
	@Override
	public void styleDialog(AlertDialog dialog) {
		// Colors the positive and negative buttons from the rating colors; only the positive one
		// also gets a background color.
		Button posButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
		Button negButton = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);

		posButton.setTextColor(ContextCompat.getColor(this, R.color.rating_positive_button));
		negButton.setTextColor(ContextCompat.getColor(this, R.color.rating_negative_button));

		posButton.setBackgroundColor(ContextCompat.getColor(this, R.color.dialog_positive_background));
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Lets onCreate reopen whichever dialog was showing.
		outState.putSerializable("optional.rating.ACTIVITY_STATE", this.state);
	}

	@Override
	public void onGoodChosen() {
		showGoodRating();

		// Tracking goes through ContentLogic.handleUrl, with the choice as the last path segment.
		this.ratingChoice.contentLogic.handleUrl("track://rating_choice/good");
	}

	/**
	 * Neutral leads to the same feedback dialog as bad; only the tracking URL differs.
	 */
	@Override
	public void onNeutralChosen() {
		showBadRating();

		this.ratingChoice.contentLogic.handleUrl("track://rating_choice/neutral");
	}

	@Override
	public void onBadChosen() {
		showBadRating();

		this.ratingChoice.contentLogic.handleUrl("track://rating_choice/bad");
	}

	@Override
	public void onRateNow() {
		// OptRatingLogic.onResult reads this extra: GOOD marks the app as rated and opens its
		// store page.
		Intent data = new Intent().putExtra("optional.rating.RESULT", OptRatingLogic.RatingEvent.GOOD);
		setResult(Activity.RESULT_OK, data);
		finish();
	}

	@Override
	public void onEmailFeedback() {
		// BAD also marks the app as rated, then starts the feedback e-mail with ACTION_SENDTO.
		Intent data = new Intent().putExtra("optional.rating.RESULT", OptRatingLogic.RatingEvent.BAD);
		setResult(Activity.RESULT_OK, data);
		finish();
	}

	@Override
	public void cancel() {
		// DECLINED stores the decline flag; the result code is RESULT_OK in all three cases, so
		// only the event tells them apart.
		Intent data = new Intent().putExtra("optional.rating.RESULT", OptRatingLogic.RatingEvent.DECLINED);
		setResult(Activity.RESULT_OK, data);
		finish();
	}

	/**
	 * Dismisses the overview first, then shows a new follow-up dialog tagged with its class name
	 * and records GOOD.
	 */
	public final void showGoodRating() {
		dismissOverview();

		RatingDialogFragment fragment = new OptRatingGoodFragment();
		fragment.setCancelable(true);
		fragment.show(getSupportFragmentManager(), OptRatingGoodFragment.class.getSimpleName());
		this.state = State.GOOD;
	}

	public final void showBadRating() {
		dismissOverview();

		RatingDialogFragment fragment = new OptRatingBadFragment();
		fragment.setCancelable(true);
		fragment.show(getSupportFragmentManager(), OptRatingBadFragment.class.getSimpleName());
		this.state = State.BAD;
	}

	public final void dismissOverview() {
		// Removed from the choreographer first, so the overview cannot appear after a choice even
		// if it was never displayed.
		this.presentationChoreographer.remove(this.choreography);

		// Returns early once already dismissed, so a second call dismisses nothing.
		if (this.overviewFragment == null) {
			return;
		}

		this.overviewFragment.dismiss();
		this.overviewFragment = null;
	}

	/**
	 * A fragment has been attached; provide it the Ui
	 */
	@Override
	public void bindFragment(Fragment fragment) {
		((RatingDialogFragment) fragment).ui = this;
	}
}

/*
 * Builds the follow-up dialog shown after a good choice, which asks the user to rate now; the
 * positive button leads to the store page through onRateNow.
 */
package optional.rating;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;

import base.dialog.RatingDialogFragment;

import skeleton.lib.R;

public class OptRatingGoodFragment extends RatingDialogFragment {

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		final AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
		builder.setTitle(R.string.rating_thanks);
		builder.setMessage(R.string.rating_advice);
		builder.setPositiveButton(R.string.rating_rate_now, (di, i) -> this.ui.onRateNow());
		// This is the same decline button as in the bad dialog: its label comes from
		// isDeclineFinal() and its action is cancel().
		builder.setNegativeButton(this.isDeclineFinal() ? R.string.rating_no_thanks : R.string.rating_later, (di, i) -> this.ui.cancel());
		final Dialog dialog = builder.create();
		dialog.setCanceledOnTouchOutside(true);
		return dialog;
	}

}

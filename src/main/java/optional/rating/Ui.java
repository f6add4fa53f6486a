package optional.rating;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

/**
 * What the rating dialogs ask of the screen that shows them (OptRatingActivity).
 */
public interface Ui {

	void onGoodChosen();

	void onNeutralChosen();

	void onBadChosen();

	void onRateNow();

	void onEmailFeedback();

	void cancel();

	void styleDialog(AlertDialog dialog);

	void bindFragment(Fragment fragment);
}

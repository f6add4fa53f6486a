package base.dialog;

import android.content.Context;
import android.content.DialogInterface;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import main.Main;

import optional.rating.Ui;

import skeleton.config.AppConfig;

/**
 * A rating dialog: its activity (the Ui) binds itself when the dialog is attached, styles the
 * dialog once it shows and hears a cancel.
 */
public class RatingDialogFragment extends DialogFragment {

	public Ui ui;

	@Override
	public void onAttach(@NonNull Context context) {
		super.onAttach(context);
		((Ui) context).bindFragment(this);
	}

	@Override
	public void onStart() {
		super.onStart();
		if (getDialog() instanceof AlertDialog) {
			ui.styleDialog((AlertDialog) getDialog());
		}
	}

	/**
	 * A dialog cancelled (back, touch outside) declines.
	 */
	@Override
	public void onCancel(@NonNull DialogInterface dialog) {
		super.onCancel(dialog);
		ui.cancel();
	}

	/**
	 * True when declining is final (the config does not ask again after a decline): the decline
	 * button then reads "no thanks" rather than "later".
	 */
	public boolean isDeclineFinal() {
		return !Main.get(AppConfig.class).isSet("rating.trigger_again_if_declined");
	}
}

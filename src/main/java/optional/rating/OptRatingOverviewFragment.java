package optional.rating;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import base.dialog.RatingDialogFragment;

import skeleton.lib.R;

/**
 * Forwards each of the three choices to ui, which OptRatingActivity sets in bindFragment.
 */
@SuppressWarnings("deprecation")
public class OptRatingOverviewFragment extends RatingDialogFragment implements View.OnClickListener {

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		View dialogLayout = this.createOverviewView();

		// Padding applies only in dialog mode. The left edge uses the heading margin, and the
		// other three edges use the dialog padding.
		if (getShowsDialog()) {
			int pad = getResources().getDimensionPixelSize(R.dimen.rating_dialog_padding);
			dialogLayout.setPadding(getResources().getDimensionPixelSize(R.dimen.rating_dialog_heading_margin), pad, pad, pad);
		}

		AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());
		builder.setTitle(R.string.rating_overview_title);
		// use the overview layout as the dialog's custom view
		builder.setView(dialogLayout);
		Dialog dialog = builder.create();
		dialog.setCanceledOnTouchOutside(true);
		return dialog;
	}

	public final View createOverviewView() {
		// Inflated without a parent because the caller attaches the view, either the dialog from
		// onCreateDialog or the fragment through onCreateView.
		View root = LayoutInflater.from(requireContext()).inflate(R.layout.rating_overview_fragment, null);

		// Each call replaces these fields, so onClick matches only views from the latest
		// inflation.
		this.tvRatingGood = root.findViewById(R.id.rating_good);
		this.tvRatingMedium = root.findViewById(R.id.rating_medium);
		this.tvRatingBad = root.findViewById(R.id.rating_bad);

		// attach click listeners
		this.tvRatingGood.setOnClickListener(this);
		this.tvRatingMedium.setOnClickListener(this);
		this.tvRatingBad.setOnClickListener(this);

		return root;
	}

	/*
	 * Provide the content view; when not shown as a dialog, the rating choices are shown directly
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// When embedded, the choices are the content view. In dialog mode they already sit inside
		// the dialog built by onCreateDialog.
		if (!getShowsDialog()) {
			return this.createOverviewView();
		}
		// In dialog mode the content layout id, if any, gives the content view, else there is none.
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void onClick(View v) {
		// View does not override equals, so this is an identity check. Clicks from any other view
		// are ignored.
		if (v.equals(this.tvRatingGood)) {
			this.ui.onGoodChosen();
		} else if (v.equals(this.tvRatingMedium)) {
			this.ui.onNeutralChosen();
		} else if (v.equals(this.tvRatingBad)) {
			this.ui.onBadChosen();
		}
	}

	public TextView tvRatingGood;
	public TextView tvRatingMedium;
	public TextView tvRatingBad;

}

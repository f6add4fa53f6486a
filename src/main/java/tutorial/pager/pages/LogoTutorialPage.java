package tutorial.pager.pages;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import optional.tutorial.pages.TutorialPage;

import skeleton.lib.R;

/**
 * The last page: the logo and a button that finishes the tutorial with the action to start.
 */
public class LogoTutorialPage implements TutorialPage {

	public final int drawableRes;

	public LogoTutorialPage(int drawableRes) {
		this.drawableRes = drawableRes;
	}

	@Override
	public int getLayoutRes() {
		return R.layout.tutorial_logo_page;
	}

	@Override
	public void inflate(View pageItem, Listener callback) {
		((ImageView) pageItem.findViewById(R.id.tutorial_logo)).setImageResource(drawableRes);
		pageItem.findViewById(R.id.tutorial_start).setOnClickListener(v -> callback.finishWithAction(Intent.ACTION_MAIN));
	}
}

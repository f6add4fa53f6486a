/*
 * Tutorial page on the shared screen-page layout, which fills the headline and text views from
 * string resources and the image from a drawable resource.
 */
package tutorial.pager.pages;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import optional.tutorial.pages.TutorialPage;

import skeleton.lib.R;

/**
 * A page showing a headline, a picture of a screen and a text.
 */
public class ScreenTutorialPage implements TutorialPage {

	public final int headlineRes;
	public final int textRes;
	public final int drawableRes;

	public ScreenTutorialPage(int headlineRes, int textRes, int drawableRes) {
		this.headlineRes = headlineRes;
		this.textRes = textRes;
		this.drawableRes = drawableRes;
	}

	@Override
	public int getLayoutRes() {
		return R.layout.tutorial_screen_page;
	}

	/**
	 * The listener goes unused because this page has no controls. The three ids must exist in the
	 * layout from getLayoutRes, or findViewById returns null and the call on it fails.
	 */
	@Override
	public void inflate(View pageItem, Listener callback) {
		((TextView) pageItem.findViewById(R.id.tutorial_headline)).setText(headlineRes);
		((TextView) pageItem.findViewById(R.id.tutorial_text)).setText(textRes);
		((ImageView) pageItem.findViewById(R.id.tutorial_image)).setImageResource(drawableRes);
	}
}

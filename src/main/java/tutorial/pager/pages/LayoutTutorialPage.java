/*
 * Tutorial page that only shows a given layout resource. inflate wires nothing, because the layout
 * needs no data or clicks.
 */
package tutorial.pager.pages;

import android.view.View;

import optional.tutorial.pages.TutorialPage;

/**
 * A page that is just its layout.
 */
public class LayoutTutorialPage implements TutorialPage {

	public final int layoutRes;

	public LayoutTutorialPage(int layoutRes) {
		this.layoutRes = layoutRes;
	}

	@Override
	public int getLayoutRes() {
		return layoutRes;
	}

	@Override
	public void inflate(View pageItem, Listener callback) {
	}
}

/*
 * Shows a fixed five-page tutorial in a ViewPager: a layout page, three screenshot pages with
 * headline and text, and a logo page. onCreate builds the page list, wires the close, back and
 * forward buttons to onClick, and fills the indicator strip with one sized dot view per page. The
 * pager then reports page changes to both the indicator and this activity. onPageSelected hides
 * back on the first page and forward on the last, and hides the dot strip on the last page. Pages
 * can end the tutorial through finishWithAction.
 */
package optional.tutorial;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import androidx.appcompat.content.res.AppCompatResources;

import java.util.ArrayList;
import java.util.List;

import optional.tutorial.pages.TutorialPage;

import tutorial.pager.TutorialPagerAdapter;
import tutorial.pager.pages.LayoutTutorialPage;
import tutorial.pager.pages.LogoTutorialPage;
import tutorial.pager.pages.ScreenTutorialPage;

import skeleton.lib.R;

/**
 * Base implementation for a tip/tutorial screen assembled from
 * {@link TutorialPage}s.
 *
 * @see OptTutorialManager
 */
public abstract class AbstractTutorialActivity extends AppCompatActivity implements View.OnClickListener, ViewPager.OnPageChangeListener, TutorialPage.Listener {
	public ViewPager pager;
	public List<TutorialPage> pages;
	public ImageView back;
	public ImageView forward;
	public OptTutorialPageIndicator indicator;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tutorial_activity);

		List<TutorialPage> list = new ArrayList<>();
		list.add(new LayoutTutorialPage(app.R.layout.tutorial_first_page));
		list.add(new ScreenTutorialPage(app.R.string.tutorial_page2_headline, app.R.string.tutorial_page2_text, app.R.drawable.tutorial_screen_1));
		list.add(new ScreenTutorialPage(app.R.string.tutorial_page3_headline, app.R.string.tutorial_page3_text, app.R.drawable.tutorial_screen_2));
		list.add(new ScreenTutorialPage(app.R.string.tutorial_page4_headline, app.R.string.tutorial_page4_text, app.R.drawable.tutorial_screen_3));
		list.add(new LogoTutorialPage(app.R.drawable.toolbar_logo));
		// pages must be set before the adapter is built and before updateNavigationButtons, since
		// both depend on it.
		pages = list;

		pager = findViewById(R.id.view_pager);
		pager.setAdapter(new TutorialPagerAdapter(pages, this));

		ImageView close = findViewById(R.id.tutorial_close);
		close.setOnClickListener(this);

		back = findViewById(R.id.tutorial_navigate_back);
		forward = findViewById(R.id.tutorial_navigate_forward);
		back.setOnClickListener(this);
		forward.setOnClickListener(this);
		// Called directly because this activity only starts listening for page changes at the end
		// of onCreate; on the first page, back starts hidden and disabled.
		updateNavigationButtons();

		indicator = findViewById(R.id.view_pager_indicator_view);
		// set up the indicator as a dot strip with one dot per page
		indicator.setOrientation(LinearLayout.HORIZONTAL);
		// As a page listener, the indicator restyles its dots on every page change without going
		// through this activity.
		pager.addOnPageChangeListener(indicator);

		indicator.defaultState = AppCompatResources.getDrawable(indicator.getContext(), R.drawable.tutorial_indicator);
		indicator.selectedState = AppCompatResources.getDrawable(indicator.getContext(), R.drawable.tutorial_indicator_selected);

		int indicatorCount = pages.size();
		final int size = (int) indicator.getResources().getDimension(R.dimen.tutorial_indicator_size);
		// Half the dot size on each side leaves one full dot size between neighbours; for example,
		// a 12 px dot gets 6 px left and right margins, so two dots sit 12 px apart.
		final int margin = size / 2;

		for (int i = 0; i < indicatorCount; i++) {
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(size, size);
			layoutParams.leftMargin = layoutParams.rightMargin = margin;
			View view = new View(indicator.getContext());
			indicator.addView(view, layoutParams);
			// Dots are stored in page order, which is how the indicator's onPageSelected maps a
			// position to its dot.
			indicator.indicators.add(view);
		}

		// Paints the initial selection directly, so the dots are correct before any page change is
		// reported.
		indicator.onPageSelected(pager.getCurrentItem());

		pager.addOnPageChangeListener(this);
	}

	public final void updateNavigationButtons() {
		boolean atStart = pager.getCurrentItem() == 0;
		back.setVisibility(atStart ? View.INVISIBLE : View.VISIBLE);
		back.setEnabled(!atStart);

		boolean atEnd = pager.getCurrentItem() == pages.size() - 1;
		forward.setVisibility(atEnd ? View.INVISIBLE : View.VISIBLE);
		forward.setEnabled(!atEnd);
	}

	@Override
	public void finishWithAction(String action) {
		// The given string becomes the result intent's action, so the caller can tell which page
		// control ended the tutorial.
		setResult(android.app.Activity.RESULT_OK, new Intent(action));
		finish();
	}

	@Override
	public void onPageSelected(int position) {
		updateNavigationButtons();
		// Only the last page hides the dot strip; paging back from it shows the strip again.
		indicator.setVisibility(position == pages.size() - 1 ? View.GONE : View.VISIBLE);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onClick(View view) {
		// Close finishes without setResult, so the caller gets the default result rather than
		// RESULT_OK.
		if (view.getId() == R.id.tutorial_close) {
			finish();
		} else if (view.getId() == R.id.tutorial_navigate_back) {
			int current = pager.getCurrentItem();
			// Bounds checks keep a tap at either end from requesting an item outside 0 to count
			// minus 1.
			if (current > 0) {
				pager.setCurrentItem(current - 1, true);
			}
		} else if (view.getId() == R.id.tutorial_navigate_forward) {
			int current = pager.getCurrentItem();
			if (current < pager.getAdapter().getCount() - 1) {
				pager.setCurrentItem(current + 1, true);
			}
		}
	}
}

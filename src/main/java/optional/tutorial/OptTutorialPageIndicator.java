/*
 * A horizontal strip of page dots that follows a ViewPager. The dot views in indicators, and the
 * two drawables, are supplied from outside. onPageSelected gives the selected drawable to the dot
 * at the current position and the default drawable to every other dot. Scroll callbacks do
 * nothing, so dots change only on selection.
 */
package optional.tutorial;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

public class OptTutorialPageIndicator extends LinearLayout implements ViewPager.OnPageChangeListener {

	public final List<View> indicators = new ArrayList<>();
	public Drawable defaultState;
	public Drawable selectedState;

	public OptTutorialPageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public OptTutorialPageIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public OptTutorialPageIndicator(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
	}

	public OptTutorialPageIndicator(Context context) {
		super(context);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		// A position past the last dot is clamped to it; for example, with 5 dots, position 7
		// selects dot 4. With no dots, the loop below does nothing.
		if (position >= indicators.size()) {
			position = indicators.size() - 1;
		}
		for (int i = 0; i < indicators.size(); i++) {
			if (i == position) {
				indicators.get(i).setBackground(selectedState);
			} else {
				indicators.get(i).setBackground(defaultState);
			}
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}

/*
 * ViewPager adapter that gives each TutorialPage its own view. The page's layout is inflated,
 * handed to the page together with the shared listener so the page can fill it in, and added to
 * the container. The view itself is the key object the pager tracks.
 */
package tutorial.pager;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

import optional.tutorial.pages.TutorialPage;

/**
 * One view per tutorial page: the page's layout, set up by the page itself.
 */
public class TutorialPagerAdapter extends PagerAdapter {

	public final List<TutorialPage> pages;
	public final TutorialPage.Listener listener;

	public TutorialPagerAdapter(List<TutorialPage> pages, TutorialPage.Listener listener) {
		this.pages = pages;
		this.listener = listener;
	}

	@Override
	public int getCount() {
		return pages.size();
	}

	@NonNull
	@Override
	public Object instantiateItem(@NonNull ViewGroup container, int position) {
		TutorialPage page = pages.get(position);
		// attachToRoot is false so the page can fill in the view first. The view is then added to
		// the container by hand, as PagerAdapter requires of instantiateItem.
		View view = LayoutInflater.from(container.getContext()).inflate(page.getLayoutRes(), container, false);
		page.inflate(view, listener);
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
		container.removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
		// The key returned by instantiateItem is the view itself, so an identity check is enough.
		return view == object;
	}
}

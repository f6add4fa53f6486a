package extension.shop;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

/**
 * A web view that takes part in nested scrolling: vertical drags are offered to the scrolling
 * parent (an app bar that collapses, for instance) before and after the page scrolls.
 */
public class NestedWebView extends WebView {
	private final int[] scrollOffset = new int[2];
	private final int[] scrollConsumed = new int[2];
	private int lastY;
	private int nestedOffsetY;

	public NestedWebView(Context context) {
		super(context);
		setNestedScrollingEnabled(true);
	}

	public NestedWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setNestedScrollingEnabled(true);
	}

	public NestedWebView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setNestedScrollingEnabled(true);
	}

	@SuppressWarnings("deprecation")
	public NestedWebView(Context context, AttributeSet attrs, int defStyle, boolean privateBrowsing) {
		super(context, attrs, defStyle, privateBrowsing);
		setNestedScrollingEnabled(true);
	}

	public NestedWebView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
		super(context, attrs, defStyle, defStyleRes);
		setNestedScrollingEnabled(true);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		MotionEvent event = MotionEvent.obtain(ev);
		int action = ev.getActionMasked();
		if (action == MotionEvent.ACTION_DOWN) {
			nestedOffsetY = 0;
		}
		int eventY = (int) ev.getY();
		event.offsetLocation(0, nestedOffsetY);
		boolean result;
		if (action == MotionEvent.ACTION_MOVE) {
			int deltaY = lastY - eventY;
			// the parent scrolls first, then the page; what the page cannot take goes back to it
			if (dispatchNestedPreScroll(0, deltaY, scrollConsumed, scrollOffset)) {
				deltaY -= scrollConsumed[1];
				event.offsetLocation(0, -scrollOffset[1]);
				nestedOffsetY += scrollOffset[1];
			}
			lastY = eventY - scrollOffset[1];
			int oldY = getScrollY();
			int dyConsumed = Math.max(0, oldY + deltaY) - oldY;
			if (dispatchNestedScroll(0, dyConsumed, 0, deltaY - dyConsumed, scrollOffset)) {
				lastY -= scrollOffset[1];
				event.offsetLocation(0, scrollOffset[1]);
				nestedOffsetY += scrollOffset[1];
			}
			result = super.onTouchEvent(event);
		} else if (action == MotionEvent.ACTION_DOWN) {
			lastY = eventY;
			startNestedScroll(View.SCROLL_AXIS_VERTICAL);
			result = super.onTouchEvent(event);
		} else {
			result = super.onTouchEvent(event);
			if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
				stopNestedScroll();
			}
		}
		event.recycle();
		return result;
	}
}

/*
 * Android drawer layout that acts as the on-screen side of a NavigationDrawerLogic: it opens,
 * closes and reports the start-edge drawer. On attach to a window it registers itself as the
 * logic's presentation and as its own drawer listener. On detach it undoes both, so the logic's
 * close() does nothing while no drawer is attached. Drawer open and close events go to every
 * listener held by the logic, and a listener that fails is logged and skipped. Subclasses supply
 * the logic instance.
 */
package skeleton.navigation;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import skeleton.log.Log;

public abstract class AbstractNavigationDrawer extends DrawerLayout implements NavigationDrawerLogic.Presentation, DrawerLayout.DrawerListener {

	/**
	 * Passed to openDrawer and closeDrawer; false makes open() and close() jump to the end state
	 * without the slide animation.
	 */
	public boolean animate = true;

	/**
	 * Should return the same logic on attach and detach, since detach only clears the presentation
	 * on the instance this returns when it still points here.
	 */
	public abstract NavigationDrawerLogic getNavigationDrawerLogic();

	public AbstractNavigationDrawer(Context context) {
		super(context);
	}

	public AbstractNavigationDrawer(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AbstractNavigationDrawer(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}



	//region Presentation implementation

	@Override
	public boolean isOpen() {
		return isDrawerOpen(GravityCompat.START);
	}

	@Override
	public void open() {
		openDrawer(GravityCompat.START, animate);
	}

	@Override
	public void close() {
		closeDrawer(GravityCompat.START, animate);
	}

	//endregion

	//region DrawerListener implementation

	@Override
	public void onDrawerSlide(View drawerView, float slideOffset) {

	}

	@Override
	public void onDrawerOpened(View drawerView) {
		// Iterates the logic's HashSet directly, so the order in which listeners hear the event is
		// not defined.
		for(NavigationDrawerLogic.Listener listener :getNavigationDrawerLogic().listeners) {
			try {
				listener.onOpened();
			} catch(Throwable e) {
				Log.e(e, "listener %s failed - ignored", listener);
			}
		}
	}

	@Override
	public void onDrawerClosed(View drawerView) {
		for(NavigationDrawerLogic.Listener listener :getNavigationDrawerLogic().listeners) {
			try {
				listener.onClosed();
			} catch(Throwable e) {
				Log.e(e, "listener %s failed - ignored", listener);
			}
		}
	}

	@Override
	public void onDrawerStateChanged(int newState) {

	}

	//endregion

	//region lifecycle

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();

		NavigationDrawerLogic navigationDrawerLogic = getNavigationDrawerLogic();
		// Takes over as presentation even if another drawer held it; the comparison only skips a
		// redundant write.
		if(navigationDrawerLogic.presentation != this) {
			navigationDrawerLogic.presentation = this;
		}

		// Added here and removed in detach, so repeated attach and detach cycles leave exactly one
		// registration while attached.
		addDrawerListener(this);
	}

	@Override
	public void onDetachedFromWindow() {
		// Removes the listener added in onAttachedToWindow.
		removeDrawerListener(this);

		NavigationDrawerLogic navigationDrawerLogic = getNavigationDrawerLogic();
		// Clears the presentation only if it is still this view, so a drawer that attached later
		// and took over is not unhooked.
		if(navigationDrawerLogic.presentation == this) {
			navigationDrawerLogic.presentation = null;
		}

		super.onDetachedFromWindow();
	}

	//endregion
}

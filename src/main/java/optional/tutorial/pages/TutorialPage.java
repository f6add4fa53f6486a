package optional.tutorial.pages;

import android.view.View;

/**
 * Describes the minimal requirement for building a screen page of
 * a sequence of pages representing a tip/tutorial.
 *
 * <p>For in-app-finish action implementations, see {@link Listener}.
 */
public interface TutorialPage {

	/**
	 * Receives user actions from the pages inflated by a {@link TutorialPage}.
	 */
	interface Listener {

		/**
		 * Notify the user has triggered an action (which presumably involves
		 * some finishing of this tutorial) and this tutorial shall return
		 * indicating given action-String to the caller.
		 */
		void finishWithAction(String action);
	}

	/**
	 * Returns the layout resource ID of this tutorial page.
	 */
	int getLayoutRes();

	/**
	 * Initializes the given page view, reporting actions to the given listener.
	 */
	void inflate(View pageItem, Listener callback);
}

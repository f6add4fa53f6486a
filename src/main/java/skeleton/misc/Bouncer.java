/*
 * Contract for an access check on an activity that reports completion through a callback.
 */
package skeleton.misc;

import android.app.Activity;

public interface Bouncer {
	public interface Callback {
		void onChecked();
	}

	void checkAccess(Activity activity, Callback callback);

}

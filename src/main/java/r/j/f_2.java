package r.j;

import android.view.View;

public final class f_2 {

	/**
	 * True when any of the views is missing.
	 */
	public static boolean a(View first, View second) {
		return first == null || second == null;
	}
}

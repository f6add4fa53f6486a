/*
 * Holds the shop title and reports one of three outcomes to each listener: a usable title, an
 * invalid one, or no title.
 */
package skeleton.shop;

import skeleton.log.Log;
import skeleton.util.Listeners;
import skeleton.util.Strings;

public class ShopTitle {
	public interface Listener {
		void onNoTitle();
		void onTitleInvalid();
		void onTitle(String title);

	}

	public String title;

	public final Listeners<Listener> listeners = new Listeners<>(ShopTitle.class);

	public void add(Listener listener) {
		listeners.add(listener);
	}

	public final void notifyListener(Listener listener) {
		try {
			// A non-null title that fails isNotBlank gets onTitleInvalid. Because setTitle already
			// turns "" into null, an empty string reaches onNoTitle instead.
			if(Strings.isNotBlank(title)) {
				listener.onTitle(title);
			} else {
				if(title != null) {
					listener.onTitleInvalid();
				} else {
					listener.onNoTitle();
				}
			}
		} catch(Throwable e) {
			Log.e(e, "listener %s failed - ignored", listener);
		}
	}

	public final void notifyListeners() {
		listeners.fire(this::notifyListener);
	}

	public void remove(Listener listener) {
		listeners.remove(listener);
	}

	/** @param title <code>"null"</code> string is converted to <code>null</code>*/
	public void setTitle(String title) {
		// The match is case-insensitive, so setTitle("NULL") stores null and listeners get
		// onNoTitle, not onTitleInvalid.
		boolean isInvalidTitle = "null".equalsIgnoreCase(title) || "".equals(title);
		title = isInvalidTitle ? null : title;
		this.title = title;
		notifyListeners();
	}

	public void clearTitle() {
		title = null;
		notifyListeners();
	}

}

/*
 * Holds a showing flag and a presentation that can show, hide or capture a bitmap of the view;
 * toggle applies the flag to the presentation.
 */
package skeleton.shop;

import android.graphics.Bitmap;

import java.util.HashSet;
import java.util.Set;

public class ShopUi {
	public interface Listener {
		void onVisibilityChanged();
	}

	public interface Presentation {
		void show();
		void hide();
		Bitmap getBitmap();
	}

	public ShopUi.Presentation presentation;

	public final Set<Listener> listeners = new HashSet<>();
	public boolean showing = true;

	public void add(Listener listener) {
		listeners.add(listener);
	}

	public void remove(Listener listener) {
		listeners.remove(listener);
	}

	/**
	 * Does not flip showing: it shows when showing is true and hides otherwise, so set the flag
	 * before calling this.
	 */
	public final void toggle() {
		if(presentation == null) return;
		if(showing) {
			this.presentation.show();
		} else {
			this.presentation.hide();
		}
	}

}

/*
 * Holds drawer listeners and the current on-screen presentation, so code can close the drawer
 * without a view reference.
 */
package skeleton.navigation;

import java.util.HashSet;
import java.util.Set;

public class NavigationDrawerLogic {
	public final Set<Listener> listeners = new HashSet<>();

	public interface Listener {
		void onOpened();

		void onClosed();

	}

	public Presentation presentation;


	public interface Presentation {
		boolean isOpen();
		void open();
		void close();
	}

	public void close() {
		// Does nothing while no presentation is attached, for example before the drawer view
		// reaches a window.
		if(presentation == null) return;
		presentation.close();
	}

	public void add(Listener listener) {
		listeners.add(listener);
	}

	public void remove(Listener listener) {
		listeners.remove(listener);
	}

}

/*
 * Registry of three ordered groups of plug-ins for a settings screen: providers, handlers and
 * listeners, each kept in a SortedSet built with this class. Only handlers run here: applyHandlers
 * passes a preference fragment to each handler in set order, and logs and skips any handler that
 * throws so the rest still run.
 */
package skeleton.settings;

import androidx.preference.PreferenceFragmentCompat;

import skeleton.log.Log;
import skeleton.util.SortedSet;

public class Settings {

	public interface Provider {
		void providePreferences(PreferenceFragmentCompat settingsFragmentCompat);
	}

	public interface Handler {
		void handlePreferences(PreferenceFragmentCompat settingsFragmentCompat);
	}

	public interface Listener {
		void onSettingChanged(String settingName, Object value);

	}

	public final SortedSet<Provider> providers = new SortedSet<>(Settings.class);
	public final SortedSet<Handler> handlers = new SortedSet<>(Settings.class);
	public final SortedSet<Listener> listeners = new SortedSet<>(Settings.class);

	public void applyHandlers(PreferenceFragmentCompat settingsFragmentCompat) {
		for(Handler handler : handlers) {
			try {
				handler.handlePreferences(settingsFragmentCompat);
			} catch(Throwable e) {
				Log.e(e, "handler %s failed - ignored", handler);
			}
		}
	}

	public void add(Provider provider) {
		providers.add(provider);
	}

	public void remove(Provider provider) {
		providers.remove(provider);
	}

	public void add(Handler handler) {
		handlers.add(handler);
	}

	public void remove(Handler handler) {
		handlers.remove(handler);
	}

	public void add(Listener listener) {
		listeners.add(listener);
	}

	public void remove(Listener listener) {
		listeners.remove(listener);
	}
}

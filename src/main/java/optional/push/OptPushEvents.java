package optional.push;

import java.util.HashMap;
import java.util.Map;

import skeleton.util.Listeners;

/**
 * Emits push events. Other parts of the application can subscribe to these events by using the
 * {@link Listener} interface.
 */
public class OptPushEvents {

	/**
	 * All listeners that we notify with every event:
	 */
	public final Listeners<Listener> listeners = new Listeners<>(OptPushEvents.class);

	/**
	 * Call this to receive all notifications:
	 */
	public void add(Listener listener) {
		listeners.add(listener);
	}

	/**
	 * When you're done listening, remove yourself using this method:
	 */
	public void remove(Listener listener) {
		listeners.remove(listener);
	}

	/**
	 * These types of events can be emitted.
	 */
	public enum ID {
		MESSAGE_OPENED,
		PUSH_ENABLED,
		PUSH_DISABLED,
		PUSH_INITIALIZED
	}

	/**
	 * Helper method to be used by producers to notify listeners; the attached values are given as
	 * alternating keys and values.
	 */
	public void notifyListeners(ID id, String... keysAndValues) {
		Map<String, String> attached = new HashMap<>();
		// Keys and values must come in pairs, since an odd count throws
		// ArrayIndexOutOfBoundsException before any listener is notified. A repeated key keeps its
		// last value: ("a","1","a","2") gives a=2.
		for (int i = 0; i < keysAndValues.length; i += 2) {
			attached.put(keysAndValues[i], keysAndValues[i+1]);
		}

		// Every listener gets the same map instance, so a change made by one is seen by listeners
		// notified after it.
		listeners.forEach((listener) -> {
			listener.onPushEvent(id, attached);
		});
	}

	/**
	 * Subscribe to receive these notifications:
	 */
	public interface Listener {
		void onPushEvent(ID id, Map<String, String> attached);
	}
}

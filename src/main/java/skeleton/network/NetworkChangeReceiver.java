/*
 * Contract for registering listeners that hear whether a network connection is present.
 */
package skeleton.network;

public interface NetworkChangeReceiver {

	public interface Listener {
		void onConnectivityChanged(boolean hasConnection);

	}

	void add(Listener listener);

	void remove(Listener listener);
}

/*
 * Keeps the last badge count for each bridge key and forwards each update, animated, to the view
 * registered under that key. Counts for keys with no view wait in badgeCounts until a view
 * attaches.
 */
package extension.ui;

import java.util.HashMap;
import java.util.Map;

import skeleton.log.Log;

public class ExtBadgeLogic {

	public final Map<String,Presentation> presentations = new HashMap<>();
	public final Map<String,Integer> badgeCounts = new HashMap<>();



	public void updateCount(String bridgeKey, int newCount)
	{
		Log.debug("update badge count: %s => %s", bridgeKey, newCount);
		badgeCounts.put(bridgeKey, newCount);

		Presentation pres = presentations.get(bridgeKey);
		if (pres != null) {
			pres.display(newCount, true);
		}
	}



	public interface Presentation
	{
		void display(int count, boolean animate);
	}
}

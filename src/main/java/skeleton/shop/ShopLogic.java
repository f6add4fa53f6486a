/*
 * Tracks which URL the shop view shows and broadcasts load events. loadStartPage and loadPage
 * record the new URL, clear notifiedUrl and fire the matching listener event. reload fires
 * onReloaded for the current URL, but only while a presentation is attached and a URL is known. A
 * URL is the start page if it equals startPageUrl or matches startPageUrls. updateLoadedUrl reads
 * the URL back from the presentation.
 */
package skeleton.shop;

import skeleton.log.Log;
import skeleton.util.Listeners;
import skeleton.util.RegExList;

public class ShopLogic {

	public interface Listener {
		void onUrlNotified(String url);

		void onStartPageLoaded(String url);

		void onReloaded(String url);

		void onPageLoaded(String url);

	}

	public interface Callback {
		void onResult(String html);

	}

	public interface Presentation {
		String getUrl();

		void requestHtml(Callback callback);

	}

	public ShopLogic.Presentation presentation;

	public final Listeners<Listener> listeners = new Listeners<>(ShopLogic.class);

	public String startPageUrl;
	public String loadedUrl;
	public String notifiedUrl;

	public RegExList startPageUrls;

	/**
	 * Only forwards the url to the given listener; it does not set notifiedUrl or touch any other
	 * state.
	 */
	public static void notifyUrl(final String url, Listener listener) {
		listener.onUrlNotified(url);
	}

	public boolean isStartPage(String url) {
		if(url == null) {
			Log.e(null, "null url - returning false for isStartPage");
			return false;

		}
		// startPageUrls must be set before a non-null url that differs from startPageUrl is
		// checked, since the regex list is then consulted.
		return url.equals(startPageUrl) || startPageUrls.matches(url);
	}

	public boolean isLoadedStartPage() {
		return isStartPage(loadedUrl);
	}

	public void add(Listener listener) {
		listeners.add(listener);
	}

	public void remove(Listener listener) {
		listeners.remove(listener);
	}

	public final void loadStartPage(final String loadedUrl) {
		Log.info("loadStartPage %s", loadedUrl);

		this.loadedUrl = loadedUrl;
		notifiedUrl = null;
		listeners.fire(listener -> listener.onStartPageLoaded(loadedUrl));
	}

	public void loadPage(final String loadedUrl) {
		Log.info("loadNew %s", loadedUrl);

		this.loadedUrl = loadedUrl;
		notifiedUrl = null;
		listeners.fire(listener -> listener.onPageLoaded(loadedUrl));
	}

	public void reloadStartPage() {
		// Passes startPageUrl as it stands, so if it is still null, listeners receive
		// onStartPageLoaded(null).
		loadStartPage(startPageUrl);
	}

	public void reload() {
		if(presentation == null) return;

		if(loadedUrl == null) {
			Log.info("no url for reload");
		}
		if(loadedUrl == null) return;

		notifiedUrl = null;
		listeners.fire(listener -> listener.onReloaded(loadedUrl));
	}

	public void updateLoadedUrl() {
		if(presentation != null) {
			// With a presentation the URL comes from the view; without one it becomes null, which
			// makes isLoadedStartPage return false.
			this.loadedUrl = presentation.getUrl();
		} else {
			this.loadedUrl = null;
		}
		Log.info("updateLoadedUrl %s", loadedUrl);
	}

}

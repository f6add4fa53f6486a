/*
 * Keeps the regular expressions listed under "urls.legacy_web_view_history", reloaded on every
 * config change through the registered listener; ExtShopView checks both a navigation target and
 * the loaded page against them to leave such navigations to the web view.
 */
package extension.shop;

import skeleton.di.HandlerRegistry;

import skeleton.config.AppConfig;
import skeleton.config.AppConfigProvider;
import skeleton.log.Log;
import skeleton.util.RegExList;

@HandlerRegistry(AppConfigProvider.class)
public class LegacyWebViewHistoryUrls implements AppConfigProvider.Listener {
	public final RegExList urls = new RegExList();

	public boolean matchesLegacyUrl(String url) {
		return urls.matches(url);
	}

	@Override
	public void onConfigChanged(AppConfig appConfig) {
		// the patterns of the new config replace the old ones
		urls.patterns.clear();
		urls.addPatterns(appConfig.getStringList("urls.legacy_web_view_history"));
		Log.debug("urls.legacy_web_view_history %s", urls);
	}
}

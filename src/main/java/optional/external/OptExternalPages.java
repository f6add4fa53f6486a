package optional.external;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

import skeleton.system.ActivityLifeCycle;
import skeleton.system.Intents;
import skeleton.system.ResourceData;

public class OptExternalPages {



	public static final String STABLE_PACKAGE = "com.android.chrome";

	public static final String BETA_PACKAGE = "com.chrome.beta";

	public static final String DEV_PACKAGE = "com.chrome.dev";

	public static final String LOCAL_PACKAGE = "com.google.android.apps.chrome";

	public enum Mode
	{
		ACTIVITY, CHROME, CUSTOM_CHOOSER, SYSTEM_CHOOSER, TABS
	}



	/**
	 * A non-empty list replaces the default exclusions entirely.
	 */
	public final List<String> blacklist = new ArrayList<>();

	public final List<String> priority = new ArrayList<>();

	@Inject
	public ResourceData resourceData;

	@Inject
	public Intents intents;

	@Inject
	public ActivityLifeCycle activityLifeCycle;



	public final List<String> getExcludedPackages(final Context context)
	{
		// With no configured list, this app's own package and its .beta, .internal and .debug
		// variants are excluded.
		if (blacklist.isEmpty()) {
			return Arrays.asList(context.getPackageName(),
					context.getPackageName() + ".beta",
					context.getPackageName() + ".internal",
					context.getPackageName() + ".debug");
		} else {
			return blacklist;
		}
	}

	// prefers a Chrome channel supporting custom tabs, else the only remaining candidate
	public final String findCustomTabsPackage(final Context context)
	{
		final PackageManager pm = context.getPackageManager();
		final Intent activityIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://"));
		final List<ResolveInfo> resolvedActivityList = pm.queryIntentActivities(activityIntent, 0);
		final List<String> webViewPackages = new ArrayList<>();

		for (final ResolveInfo info : resolvedActivityList) {
			final Intent serviceIntent = new Intent();
			// Only browsers that answer the custom tabs service intent are kept.
			serviceIntent.setAction("android.support.customtabs.action.CustomTabsService");
			serviceIntent.setPackage(info.activityInfo.packageName);

			if (pm.resolveService(serviceIntent, 0) != null) {
				webViewPackages.add(info.activityInfo.packageName);
			}
		}

		webViewPackages.removeAll(getExcludedPackages(context));

		if (webViewPackages.isEmpty()) {
			return null;
		}

		// Chrome channels are preferred in the order stable, beta, dev, local.
		if (webViewPackages.contains(STABLE_PACKAGE)) {
			return STABLE_PACKAGE;
		}

		if (webViewPackages.contains(BETA_PACKAGE)) {
			return BETA_PACKAGE;
		}

		if (webViewPackages.contains(DEV_PACKAGE)) {
			return DEV_PACKAGE;
		}

		if (webViewPackages.contains(LOCAL_PACKAGE)) {
			return LOCAL_PACKAGE;
		}

		// Several non-Chrome candidates give null rather than an arbitrary pick.
		if (webViewPackages.size() == 1) {
			return webViewPackages.get(0);
		}

		return null;
	}

}

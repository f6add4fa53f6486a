package optional.external;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

import extension.system.IntentFiltering;
import skeleton.config.AppConfig;
import skeleton.di.HandlerRegistry;
import skeleton.lib.R;
import skeleton.main.ContentLogic;
import skeleton.main.Event;
import skeleton.system.ActivityLifeCycle;
import skeleton.system.Intents;
import skeleton.system.ResourceData;

@HandlerRegistry(ContentLogic.class)
public class OptExternalPages implements ContentLogic.Dispatch {



	public static final String STABLE_PACKAGE = "com.android.chrome";

	public static final String BETA_PACKAGE = "com.chrome.beta";

	public static final String DEV_PACKAGE = "com.chrome.dev";

	public static final String LOCAL_PACKAGE = "com.google.android.apps.chrome";

	public enum Mode
	{
		ACTIVITY, CHROME, CUSTOM_CHOOSER, SYSTEM_CHOOSER, TABS
	}



	/**
	 * Packages never chosen as the custom-tabs browser; while empty, this app's own package and
	 * its .beta, .internal and .debug variants are excluded instead.
	 */
	public final List<String> blacklist = new ArrayList<>();

	public final List<String> priority = new ArrayList<>();

	@Inject
	public ResourceData resourceData;

	@Inject
	public Intents intents;

	@Inject
	public ActivityLifeCycle activityLifeCycle;

	@Inject
	public AppConfig appConfig;

	@Inject
	public IntentFiltering intentFiltering;



	public final List<String> getExcludedPackages(final Context context)
	{
		if (blacklist.isEmpty()) {
			return Arrays.asList(context.getPackageName(),
					context.getPackageName() + ".beta",
					context.getPackageName() + ".internal",
					context.getPackageName() + ".debug");
		} else {
			return blacklist;
		}
	}

	/**
	 * app://external?url=<the page's url, encoded> opens the page in the mode "external.mode" names
	 * (activity by default).
	 */
	@Override
	public void dispatch(final Event<?> event)
	{
		// Everything after the prefix is URL-decoded. The mode is upper-cased with the English
		// locale, so "tabs" maps to Mode.TABS on any device locale, and a value naming no Mode
		// makes valueOf throw IllegalArgumentException.
		event.whenPrefix("app://external?url=").consume()
				.apply(url -> open(Uri.decode(url), Mode.valueOf(appConfig.getString("external.mode", "activity").toUpperCase(Locale.ENGLISH))));
	}

	/**
	 * Opens the url: ACTIVITY in the in-app browser; TABS in the custom tabs browser and CHROME in
	 * Chrome's (else in the in-app browser); SYSTEM_CHOOSER and CUSTOM_CHOOSER (IntentFiltering's)
	 * in the browser the user picks.
	 */
	public void open(final String url, final Mode mode)
	{
		// Deferred until an activity is resumed; both the custom-tabs lookup and the in-app
		// browser use that activity.
		activityLifeCycle.whenActivityResumed(activity -> {
			final Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			final String tabs = findCustomTabsPackage(activity);
			final String title = resourceData.getString(R.string.external_open_with);
			// TABS accepts any custom-tabs package, and CHROME only the four channel packages.
			// When neither holds, for example TABS with no package found, control falls to the
			// final else and the in-app browser opens.
			if ((mode == Mode.TABS && tabs != null) || (mode == Mode.CHROME && Arrays.asList(STABLE_PACKAGE, BETA_PACKAGE, DEV_PACKAGE, LOCAL_PACKAGE).contains(tabs))) {
				// a custom tabs intent: a view intent with the session extra (none)
				intents.startIntent(view.setPackage(tabs).putExtra("android.support.customtabs.extra.SESSION", (Parcelable) null));
			}
			else if (mode == Mode.SYSTEM_CHOOSER) {
				intents.startIntent(Intent.createChooser(view, title));
			}
			else if (mode == Mode.CUSTOM_CHOOSER) {
				intents.startIntent(intentFiltering.createChooser(view, intentFiltering.queryTargets(view), title));
			}
			else {
				activity.startActivity(new Intent(activity, OptExternalWebViewActivity.class).putExtra("optional.external.URL", url));
			}
		});
	}

	// prefers a Chrome channel supporting custom tabs, else the only remaining candidate
	public final String findCustomTabsPackage(final Context context)
	{
		final PackageManager pm = context.getPackageManager();
		// A bare https URL lists the apps that can view web pages; each one is kept only if its
		// package also resolves the custom-tabs service action.
		final Intent activityIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://"));
		final List<ResolveInfo> resolvedActivityList = pm.queryIntentActivities(activityIntent, 0);
		final List<String> webViewPackages = new ArrayList<>();

		for (final ResolveInfo info : resolvedActivityList) {
			final Intent serviceIntent = new Intent();
			serviceIntent.setAction("android.support.customtabs.action.CustomTabsService");
			serviceIntent.setPackage(info.activityInfo.packageName);

			if (pm.resolveService(serviceIntent, 0) != null) {
				webViewPackages.add(info.activityInfo.packageName);
			}
		}

		// Exclusion happens before the preference checks, so an excluded package is never
		// returned.
		webViewPackages.removeAll(getExcludedPackages(context));

		if (webViewPackages.isEmpty()) {
			return null;
		}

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

		// With no preferred channel present, a single remaining package is used. Two or more, such
		// as two other browsers, give null, so no custom tab opens.
		if (webViewPackages.size() == 1) {
			return webViewPackages.get(0);
		}

		return null;
	}

}

/*
 * Hosts the shop page in a web view and turns its load callbacks into page events, posted to the
 * main thread through shopScheduling. The view, its web view client, its chrome client and a
 * timeout runnable share mutable load state: startedUrl, finished, error, redirected, userInput
 * and finishTimeStamp. onPageStarted resets that state, progress updates arm and cancel the
 * timeout, and onPageFinished or full progress reports the finish once per load.
 * shouldOverrideUrlLoading uses the same state to label navigations FORWARD or REDIRECT. Clients,
 * download listener and the JavaScript bridge are attached in onAttachedToWindow and taken off
 * again in onDetachedFromWindow.
 */
package extension.shop;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.CookieManager;
import android.webkit.HttpAuthHandler;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.URLUtil;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AlertDialog;

import java.util.Map;
import java.util.Objects;

import main.Main;

import scheduling.task.ScheduledPageEvent;
import scheduling.task.ScheduledVariableUpdate;

import skeleton.config.AppConfig;
import skeleton.lib.R;
import skeleton.log.Log;
import skeleton.misc.Dialogs;
import skeleton.shop.ShopAuthorization;
import skeleton.shop.ShopEvents.PageEvent;
import skeleton.shop.ShopUi;

public class ExtShopView extends NestedWebView {
	public final AppConfig appConfig = Main.get(AppConfig.class);
	public final ShopUi shopUi = Main.get(ShopUi.class);
	public final ShopScheduling shopScheduling = Main.get(ShopScheduling.class);
	public final ShopAuthorization shopAuthorization = Main.get(ShopAuthorization.class);
	public final LegacyWebViewHistoryUrls legacyWebViewHistoryUrls = Main.get(LegacyWebViewHistoryUrls.class);
	public final WebkitDownloadListener webkitDownloadListener = Main.get(WebkitDownloadListener.class);
	public final FullScreenVideoDispatcher videoDispatcher = Main.get(FullScreenVideoDispatcher.class);
	public final Dialogs dialogs = Main.get(Dialogs.class);
	public final WebViewClient webViewClient = new ShopWebViewClient();
	public final WebChromeClient webChromeClient = new ShopWebChromeClient();
	public final StopLoadingAfterTimeout stopLoadingAfterTimeout = new StopLoadingAfterTimeout();

	public String startedUrl;
	public String defaultUserAgent;
	public boolean error;
	public boolean followRedirects;
	public boolean finished;
	public long finishTimeStamp;
	public boolean userInput;
	public boolean redirected;
	public boolean isCustomViewClosing = false;

	/**
	 * Static entry point so the timeout runnable can log the limit in effect.
	 */
	public static int getTimeout(ExtShopView shopView) {
		return shopView.getTimeoutInMilliseconds();
	}

	/**
	 * Runs on every progress change. Any pending timeout is removed first, so at most one is
	 * queued, then re-armed while progress is below 80 and the page is unfinished; the limit thus
	 * counts from the latest update under 80, and progress of 80 or more leaves no timeout
	 * running.
	 */
	public static void handleProgress(ExtShopView shopView, int progress) {
		shopView.removeCallbacks(shopView.stopLoadingAfterTimeout);

		if (progress < 80 && !shopView.finished) {
			shopView.postDelayed(shopView.stopLoadingAfterTimeout, shopView.getTimeoutInMilliseconds());
		}

		if (progress == 100 && !shopView.finished) {
			// finish the page at full progress to work around a web view quirk
			Log.debug("progress at 100% - finishing page to fix web view quirk");

			// The finished flag lets only one of this branch and onPageFinished report the finish
			// for a load; onPageStarted clears it.
			shopView.dispatchPageEvent(shopView.startedUrl, shopView.error ? PageEvent.FINISHED_WITH_ERROR : PageEvent.FINISHED);
			shopView.finished = true;
			shopView.finishTimeStamp = System.currentTimeMillis();
		}
	}

	/**
	 * The config value wins over the resource default only when above 1000; e.g. 1500 gives 1500,
	 * while 500, 0 or a negative value falls back to the default.
	 */
	private int getTimeoutInMilliseconds() {
		int defaultTimeout = getResources().getInteger(R.integer.shop_timeout_in_millis);
		int timeoutInMillis = appConfig.getInt("shop.timeout_in_millis", defaultTimeout);
		if (timeoutInMillis > 1000) {
			return timeoutInMillis;
		}

		Log.e(
			null,
			"loading timeout too low: %dms - enforcing default timeout: %dms",
			timeoutInMillis,
			defaultTimeout
		);

		return defaultTimeout;
	}

	@SuppressWarnings("unused")
	public void loadWithoutCache() {
		Log.debug("LOAD_NO_CACHE");
		getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
	}

	@Override
	public int computeVerticalScrollRange() {
		return super.computeVerticalScrollRange();
	}

	public final void dispatchPageEvent(String url, PageEvent event) {
		// Events are queued for the main thread instead of handled inline, so callers such as the
		// JavaScript bridge need not run there.
		shopScheduling.scheduling.postOnMainThread(new ScheduledPageEvent(shopScheduling, url, event));
	}

	public ExtShopView(Context context) {
		super(context);
	}

	public ExtShopView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ExtShopView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public ExtShopView(Context context, AttributeSet attrs, int defStyle, boolean privateBrowsing) {
		super(context, attrs, defStyle, privateBrowsing);
	}

	public ExtShopView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
		super(context, attrs, defStyle, defStyleRes);
	}

	@Override
	public void destroy() {
		// Drops a queued timeout so it cannot call stopLoading on a destroyed view.
		removeCallbacks(stopLoadingAfterTimeout);
		super.destroy();
	}

	/**
	 * Reads the settings once and caches the result; if setUserAgent ran before the first call,
	 * the cached value is that custom agent.
	 */
	public String getDefaultUserAgent() {
		if (defaultUserAgent == null) {
			defaultUserAgent = getSettings().getUserAgentString();
		}
		return defaultUserAgent;
	}

	public String getLoadedUrl() {
		// Prefers the URL the load began with over the current one, which may be a redirect
		// target.
		String originalUrl = getOriginalUrl();
		return originalUrl == null ? getUrl() : originalUrl;
	}

	@Override
	public void loadUrl(String url, Map<String, String> additionalHttpHeaders) {
		super.loadUrl(url, additionalHttpHeaders);
		// Set after the load call; onPageStarted later overwrites it with the URL the view
		// reports.
		startedUrl = url;
		dispatchPageEvent(url, PageEvent.MAY_HAVE_STARTED);
	}

	@Override
	@SuppressLint("SetJavaScriptEnabled")
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		setWebViewClient(webViewClient);
		setWebChromeClient(webChromeClient);
		setDownloadListener(webkitDownloadListener);

		// Exposes update() to page script under this name; onDetachedFromWindow removes it.
		addJavascriptInterface(this, "OGWebBridge");

		getSettings().setJavaScriptEnabled(true);
		getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		getSettings().setDomStorageEnabled(true);

		// The config value decides, with the resource value as its default.
		if (appConfig.getBoolean("shop.mixed_mode", getResources().getBoolean(R.bool.shop_mixed_mode))) {
			getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
		}
		boolean useThirdPartyCookies = appConfig.getBoolean(
			"shop.third_party_cookies",
			getResources().getBoolean(R.bool.shop_third_party_cookies)
		);
		CookieManager.getInstance().setAcceptThirdPartyCookies(this, useThirdPartyCookies);
	}

	@Override
	public void onDetachedFromWindow() {
		removeCallbacks(stopLoadingAfterTimeout);
		removeJavascriptInterface("OGWebBridge");
		// Plain clients cut the callbacks off from this view's load state while detached.
		setWebChromeClient(new WebChromeClient());
		setWebViewClient(new WebViewClient());

		super.onDetachedFromWindow();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		// Holds only for the latest intercepted event, so a move or up clears it again; every
		// touch also clears redirected.
		userInput = event.getAction() == MotionEvent.ACTION_DOWN;
		redirected = false;
		return super.onInterceptTouchEvent(event);
	}

	@Override
	public void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		for (ShopUi.Listener listener : shopUi.listeners) {
			// Each listener is isolated: one that throws is logged and the rest still run.
			try {
				listener.onVisibilityChanged();
			} catch (Throwable e) {
				Log.e(e, "listener %s failed - ignored", listener);
			}
		}
	}
	
	@Override
	public boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
		// After the chrome client hides a full-screen view, a jump of the whole vertical range
		// upward is refused; e.g. with scrollRangeY 2000, deltaY -2000 returns false. The flag
		// stays set until a call with deltaY 0.
		if (this.isCustomViewClosing) {
			if (deltaY == -scrollRangeY) {
				return false;
			}
		}
		if(deltaY == 0){
			this.isCustomViewClosing = false;
		}
		return super.overScrollBy(
			deltaX,
			deltaY,
			scrollX,
			scrollY,
			scrollRangeX,
			scrollRangeY,
			maxOverScrollX,
			maxOverScrollY,
			isTouchEvent
		);
	}

	public void setFollowRedirect(boolean followRedirects) {
		this.followRedirects = followRedirects;
	}

	public void setUserAgent(String userAgent) {
		getSettings().setUserAgentString(userAgent);
	}

	@SuppressWarnings("unused")
	@JavascriptInterface
	public void update(String key, String value) {
		// Page script may call this off the main thread; a null key is dropped, and the update is
		// tagged with the URL current at call time.
		if (key == null) {
			return;
		}
		shopScheduling.scheduling.postOnMainThread(new ScheduledVariableUpdate(shopScheduling, startedUrl, key, value));
	}

	public class ShopWebViewClient extends WebViewClient {
		private ShopWebViewClient() {}

		@Override
		public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
			super.doUpdateVisitedHistory(view, url, isReload);

			// In this mode every history change, such as a client-side route change, is reported
			// as a full start and finish pair.
			if (appConfig.getBoolean("shop.pwa", false)) {
				dispatchPageEvent(url, PageEvent.STARTED);
				dispatchPageEvent(url, PageEvent.FINISHED);
			}
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			Log.debug("onPageFinished %s", url);
			super.onPageFinished(view, url);

			removeCallbacks(stopLoadingAfterTimeout);
			// The timestamp is refreshed even on repeated finish calls, so the redirect window in
			// shouldOverrideUrlLoading counts from the latest one.
			finishTimeStamp = System.currentTimeMillis();
			if (finished) {
				return;
			}

			finished = true;
			// A finish for the loaded URL reports FINISHED or FINISHED_WITH_ERROR; for another
			// URL, an error still reports FINISHED_WITH_ERROR, otherwise the weaker
			// MAY_HAVE_FINISHED.
			if (Objects.equals(getLoadedUrl(), url)) {
				dispatchPageEvent(url, error ? PageEvent.FINISHED_WITH_ERROR : PageEvent.FINISHED);
			} else if (error) {
				dispatchPageEvent(url, PageEvent.FINISHED_WITH_ERROR);
			} else {
				Log.warn("no onPageFinished because %s != %s", getLoadedUrl(), url);
				dispatchPageEvent(url, PageEvent.MAY_HAVE_FINISHED);
			}

			// Cleared after dispatch so the next load begins without an error.
			error = false;
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			Log.debug("onPageStarted %s", url);
			super.onPageStarted(view, url, favicon);

			redirected = false;
			startedUrl = url;
			// Zero means no finish since this start; shouldOverrideUrlLoading maps it to -1.
			finishTimeStamp = 0;

			dispatchPageEvent(url, PageEvent.MAY_HAVE_STARTED);
			// STARTED is sent only when the view already shows this URL; otherwise the load is
			// marked redirected, which shouldOverrideUrlLoading reads.
			if (Objects.equals(getUrl(), url)) {
				dispatchPageEvent(url, PageEvent.STARTED);
			} else {
				Log.debug("mark redirected in onPageStarted");
				redirected = true;
			}

			error = false;
			finished = false;
		}

		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);

			// Errors for other URLs, such as sub-resources, do not mark the page as failed, nor
			// does a 401.
			if (!Objects.equals(getLoadedUrl(), failingUrl)) {
				return;
			}

			if (401 == errorCode) {
				return;
			}

			Log.e(null, "onReceivedError %d %s %s", errorCode, description, failingUrl);
			error = true;
		}

		@Override
		public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
			// The shop's login goes to the shop's own host (app.base_url) alone; other hosts are refused.
			if (!Objects.equals(host, Uri.parse(appConfig.getBaseUrl()).getHost())) {
				super.onReceivedHttpAuthRequest(view, handler, host, realm);
				return;
			}
			// The account id and token serve as user name and password.
			handler.proceed(shopAuthorization.getAccountId(), shopAuthorization.getToken());
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			Log.debug("shouldOverrideUrlLoading %s", url);

			// With this flag any http or https navigation is left to the web view and no event is
			// sent.
			if (URLUtil.isNetworkUrl(url) && appConfig.getBoolean("shop.force_legacy_web_view_history", false)) {
				return false;
			}

			// The target URL or the page being left matching a configured pattern also leaves the
			// navigation to the web view.
			if (appConfig.getBoolean("shop.support_legacy_web_view_history", false)) {
				if (legacyWebViewHistoryUrls.urls.matches(url)) {
					return false;
				}
				if (legacyWebViewHistoryUrls.matchesLegacyUrl(getLoadedUrl())) {
					return false;
				}
			}

			if (url == null || url.startsWith("data://")) {
				return false;
			}

			// -1 when no finish has happened since the last start.
			long sinceFinishedInMillis = (finishTimeStamp == 0) ? -1
					: (System.currentTimeMillis() - finishTimeStamp);
			if (appConfig.getBoolean("shop.log_legacy_redirect_detection", false)) {
				Log.debug("legacy redirect detection:");
				Log.debug("override url: %s", url);
				Log.debug("original url: %s", getOriginalUrl());
				Log.debug("current url: %s", getUrl());
				Log.debug("started url: %s", startedUrl);
				Log.debug("finished: %b", finished);
				Log.debug("userInput: %b", userInput);
				Log.debug("redirected: %b", redirected);
				Log.debug("sinceFinishedInMillis: %d", sinceFinishedInMillis);
			}

			PageEvent event;
			// Same as the original or current URL, or right after a touch, means FORWARD; a marked
			// redirect or an unfinished page means REDIRECT. Otherwise REDIRECT only within the
			// interval after finishing, default 100 ms: finished 40 ms ago gives REDIRECT, 250 ms
			// ago FORWARD.
			if (Objects.equals(getOriginalUrl(), url)) {
				event = PageEvent.FORWARD;
			} else if (Objects.equals(getUrl(), url)) {
				event = PageEvent.FORWARD;
			} else if (userInput) {
				event = PageEvent.FORWARD;
			} else if (redirected) {
				event = PageEvent.REDIRECT;
			} else if (!finished) {
				event = PageEvent.REDIRECT;
			} else {
				int redirectIntervalInMillis = appConfig.getInt("shop.redirect_interval_in_millis", 100);
				if (sinceFinishedInMillis < 0) {
					event = PageEvent.FORWARD;
				} else if (sinceFinishedInMillis <= redirectIntervalInMillis) {
					event = PageEvent.REDIRECT;
				} else {
					event = PageEvent.FORWARD;
				}
			}

			// With followRedirects, redirects load in place without an event; every other case is
			// dispatched and true cancels the web view's own load.
			if (followRedirects && event == PageEvent.REDIRECT) {
				return false;
			}

			dispatchPageEvent(url, event);
			return true;
		}
	}

	public class ShopWebChromeClient extends WebChromeClient {
		private ShopWebChromeClient() {}

		@Override
		public void onConsoleMessage(String message, int lineNumber, String sourceID) {
			super.onConsoleMessage(message, lineNumber, sourceID);
		}

		@Override
		public void onHideCustomView() {
			videoDispatcher.hideCustomView();
			// Read by overScrollBy to refuse the jump to the top that can follow closing the view.
			isCustomViewClosing = true;
		}

		@Override
		public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
			AlertDialog.Builder builder = dialogs.createBuilder(null);
			// Returning false leaves the alert to the web view's default handling.
			if (builder == null) {
				return false;
			}

			builder.setMessage(message).setPositiveButton(android.R.string.ok, null);

			// Confirming on any dismissal lets page script resume however the dialog closes.
			builder.setOnDismissListener(di -> result.confirm());

			dialogs.show(builder.create(), null);

			return true;
		}

		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			super.onProgressChanged(view, newProgress);

			handleProgress(ExtShopView.this, newProgress);
		}

		@Override
		public void onShowCustomView(View view, CustomViewCallback callback) {
			videoDispatcher.showCustomView(view, callback);
		}

		@Override
		public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
			onConsoleMessage(consoleMessage.message(), consoleMessage.lineNumber(), consoleMessage.sourceId());
			return super.onConsoleMessage(consoleMessage);
		}
	}

	public class StopLoadingAfterTimeout implements Runnable {
		private StopLoadingAfterTimeout() {}

		@Override
		public void run() {
			Log.warn("StopLoadingAfterTimeout %dms => error = true", getTimeout(ExtShopView.this));
			// Marks the load as failed so a later finish reports FINISHED_WITH_ERROR.
			error = true;
			stopLoading();
		}
	}
}

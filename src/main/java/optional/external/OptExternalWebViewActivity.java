/*
 * In-app browser that loads the URL passed under the optional.external.URL extra in a
 * JavaScript-enabled WebView. onCreate finishes the activity when the intent or URL is missing or
 * loading throws. The toolbar shows a close or up icon, and clicking it finishes. The two client
 * classes drive the progress bar and copy each page title into the toolbar and the title field,
 * which onResume reapplies. Menu actions use the page now shown, not the URL first loaded.
 */
package optional.external;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import main.Main;

import skeleton.config.AppConfig;
import skeleton.lib.R;
import skeleton.log.Log;
import skeleton.misc.LocaleChooser;
import skeleton.system.Clipboard;

public class OptExternalWebViewActivity
extends AppCompatActivity
{

	public final AppConfig appConfig = Main.get(AppConfig.class);
	public final Clipboard clipboard = Main.get(Clipboard.class);
	public final LocaleChooser localeChooser = Main.get(LocaleChooser.class);

	public final ExternalWebChromeClient myWebChromeClient = new ExternalWebChromeClient();
	public final ExternalWebViewClient myWebViewClient = new ExternalWebViewClient();

	public Toolbar toolbar;
	public String title;
	public WebView webView;
	public ProgressBar progressBar;



	@Override
	public void attachBaseContext(final Context newBase)
	{
		super.attachBaseContext(localeChooser.wrapContext(newBase));
	}



	@Override
	@SuppressLint("SetJavaScriptEnabled")
	public void onCreate(final Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		final Intent intent = getIntent();
		if (intent == null) {
			Log.e(null, "no intent given - finishing");
			finish();
			return;
		}

		setContentView(R.layout.external_web_view_activity);

		toolbar = findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		toolbar.setNavigationOnClickListener(v -> finish());

		// The close icon is the default; turning it off shows the navigation icon with home-as-up
		// enabled instead.
		if (appConfig.getBoolean("external.show_close_button", true)) {
			toolbar.setNavigationIcon(R.drawable.app_icon_close);
		}
		else {
			toolbar.setNavigationIcon(R.drawable.toolbar_navigation_icon);
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		}

		progressBar = findViewById(R.id.progress_bar);
		webView = findViewById(R.id.web_view);

		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebChromeClient(myWebChromeClient);
		webView.setWebViewClient(myWebViewClient);

		final String url = intent.getStringExtra("optional.external.URL");
		// A blank URL such as "  " finishes the activity just as a missing one does.
		if (url == null || url.trim().isEmpty()) {
			Log.e(null, "no url given - finishing");
			finish();
			return;
		}

		// onResume applies this configured title until the page reports its own.
		title = appConfig.getRawValue("external.title");

		try {
			webView.loadUrl(Uri.parse(url).toString());
		}
		catch (Throwable e) {
			// Any Throwable from parsing or loading is logged and ends the activity.
			Log.e(null, "bad url %s - finishing: %s", url, e);
			finish();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(final Menu menu)
	{
		getMenuInflater().inflate(R.menu.external_web_view, menu);

		// Each action is only made visible here, so a flag set to false leaves that item as the
		// menu resource declares it.
		if (appConfig.getBoolean("external.show_open_with_action", true)) {
			menu.findItem(R.id.external_open_with).setVisible(true);
		}

		if (appConfig.getBoolean("external.show_copy_link_action", true)) {
			menu.findItem(R.id.external_copy_link).setVisible(true);
		}

		if (appConfig.getBoolean("external.show_share_action", true)) {
			menu.findItem(R.id.external_share).setVisible(true);
		}

		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(final MenuItem item)
	{
		if (item.getItemId() == R.id.external_open_with) {
			final Intent intent = new Intent(Intent.ACTION_VIEW);
			// Opens the current page with ACTION_VIEW and no chooser, so the system's default
			// handling decides which app opens it.
			intent.setData(Uri.parse(webView.getUrl()));
			startActivity(intent);
			return true;
		}
		else if (item.getItemId() == R.id.external_copy_link) {
			clipboard.copyText("URL", webView.getUrl());
			return true;
		}
		else if (item.getItemId() == R.id.external_share) {
			final Intent intent = new Intent();
			intent.setAction(Intent.ACTION_SEND);
			intent.putExtra(Intent.EXTRA_TEXT, webView.getUrl());
			intent.setType("text/plain");

			startActivity(intent);
			return true;
		}
		else {
			return super.onOptionsItemSelected(item);
		}
	}

	@Override
	public void onResume()
	{
		super.onResume();

		// title holds the configured title or, once a page reports one, the latest page title;
		// null keeps the activity's default title.
		if (title != null)
			setTitle(title);
	}

	@Override
	public void onBackPressed()
	{
		// Back steps through the page history first and leaves the activity only when no history
		// remains.
		if (webView != null && webView.canGoBack()) {
			webView.goBack();
		}
		else {
			super.onBackPressed();
		}
	}



	public class ExternalWebViewClient
	extends WebViewClient
	{

		private ExternalWebViewClient()
		{
		}

		@Override
		public void onPageStarted(final WebView view, final String url, final Bitmap favicon)
		{
			super.onPageStarted(view, url, favicon);
			// Shown at each page start and hidden when it finishes, so followed links also show
			// progress.
			progressBar.setVisibility(View.VISIBLE);
		}

		@Override
		public void onPageFinished(final WebView view, final String url)
		{
			super.onPageFinished(view, url);
			progressBar.setVisibility(View.GONE);
		}

	}

	public class ExternalWebChromeClient
	extends WebChromeClient
	{

		private ExternalWebChromeClient()
		{
		}

		@Override
		public void onReceivedTitle(final WebView view, final String t)
		{
			super.onReceivedTitle(view, t);
			// Storing the title as well means onResume restores the page title rather than the
			// configured one.
			toolbar.setTitle(t);
			title = t;
		}

	}

}

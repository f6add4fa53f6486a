/*
 * Hosts the shop page in an ExtShopView web view, loading a URL with headers, cache and redirect
 * options taken from the fragment arguments "url", "headers", "cache" and "followRedirect". While
 * started it registers itself as the presentation of ShopLogic and ShopUi, which can then show or
 * hide it, ask for its HTML, print it or take a screenshot. The web view state is kept in
 * webViewState, saved in onSaveInstanceState and onDestroyView and restored in onCreateView. A
 * state over MAX_WEBVIEW_STATE_SIZE is shrunk by clearing history where allowed. Resume and pause
 * events go to the FragmentLifeCycle listeners, and onCreate resets the shared activity display
 * mode to DEFAULT.
 */
package extension.shop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.print.PrintDocumentAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.AlphaAnimation;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;
import androidx.webkit.WebViewCompat;

import common.os.Bundles;

import extension.main.ActivityDisplayMode;
import extension.main.FragmentWithToolbar;
import extension.main.SetActivityDisplayMode;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import main.Main;

import skeleton.config.AppConfig;
import skeleton.lib.R;
import skeleton.log.Log;
import skeleton.main.FragmentLifeCycle;
import skeleton.shop.ShopLogic;
import skeleton.shop.ShopUi;
import skeleton.shop.ShopUserAgent;
import skeleton.system.Print;
import skeleton.system.Scheduling;
import skeleton.ui.ErrorLogic;

public class ExtShopFragment extends Fragment
    implements ShopLogic.Presentation, ShopUi.Presentation,
    FragmentWithToolbar,
    Print.Printable
{
    /**
     * 300 * 1024 = 307,200 bytes; a saved state larger than this is shrunk or left out of the
     * instance state.
     */
    public static final int MAX_WEBVIEW_STATE_SIZE = 300 * 1024;
    /**
     * Used by requestHtml; it rebuilds the page markup by wrapping the root element's inner HTML
     * in html tags, and evaluateJavascript hands the result over as a JSON-encoded string.
     */
    public static final String JAVASCRIPT_GRAB_HTML =
        "(function() { return ('<html>'+document.getElementsByTagName('html')[0].innerHTML+'</html>'); })();";
    
    public final ShopLogic shopLogic = Main.get(ShopLogic.class);
    public final ErrorLogic errorLogic = Main.get(ErrorLogic.class);
    public final ShopUi shopUi = Main.get(ShopUi.class);
    public final ShopUserAgent shopUserAgent = Main.get(ShopUserAgent.class);
    public final FragmentLifeCycle fragmentLifeCycle = Main.get(FragmentLifeCycle.class);
    public final AppConfig appConfig = Main.get(AppConfig.class);
    public final Scheduling scheduling = Main.get(Scheduling.class);
    public final SetActivityDisplayMode activityDisplayMode = Main.get(SetActivityDisplayMode.class);
    
    /**
     * The view is null before onCreateView, when inflation failed and after onDestroyView, so each
     * method copies it to a local and checks for null.
     */
    public ExtShopView webView;
    /**
     * This field outlives the view, so a view that is recreated without a saved-instance bundle
     * can still restore the previous page.
     */
    public Bundle webViewState;


    @Override public void onResume()
    {
        super.onResume();
        final FragmentLifeCycle.Event event = FragmentLifeCycle.Event.ON_RESUME;
        // Listeners are told after super.onResume here and before super.onPause in onPause, so
        // they always see the fragment in its resumed state.
        fragmentLifeCycle.listeners.forEach(listener -> FragmentLifeCycle.notifyListener(this, event, listener));
    }
    
    @Override public void onPause()
    {
        final FragmentLifeCycle.Event event = FragmentLifeCycle.Event.ON_PAUSE;
        fragmentLifeCycle.listeners.forEach(listener -> FragmentLifeCycle.notifyListener(this, event, listener));
        super.onPause();
    }
    
    
    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        final View view;
        try
        {
            // Inflating a layout that holds a web view can throw when no WebView provider is
            // usable; the fragment then has no view.
            view = inflater.inflate(R.layout.shop_fragment, container, false);
        }
        catch (Exception e)
        {
            Log.d(e);
            final Context context = getContext();
            if (context == null)
            {
                // Without a context there is no way to check for a provider, so no error is shown.
                return null;
            }
            if (WebViewCompat.getCurrentWebViewPackage(context) == null)
            {
                // The missing-WebView error is shown only when no provider package is found; any
                // other inflation failure is just logged.
                errorLogic.showError(ErrorLogic.ErrorType.MISSING_WEBVIEW);
            }
            return null;
        }
        webView = view.findViewById(R.id.web_view);
        webView.setUserAgent(shopUserAgent.buildUserAgent(webView.getDefaultUserAgent()));
        // A missing "followRedirect" argument reads as false; ensureArguments creates an empty
        // Bundle when none was set.
        webView.setFollowRedirect(ensureArguments().getBoolean("followRedirect"));
        if (savedInstanceState != null)
        {
            // A saved-instance bundle takes precedence over the state kept in the field from
            // onDestroyView.
            webViewState = savedInstanceState.getBundle("webViewState");
        }
        if (webViewState != null)
        {
            webView.restoreState(webViewState);
        }
        else
        {
            // "cache" defaults to true, so only an explicit false makes this load skip the cache.
            if (!ensureArguments().getBoolean("cache", true))
            {
                webView.loadWithoutCache();
            }
            final String url = getUrl();
            if (url != null)
            {
                webView.loadUrl(url, getHeaders());
            }
        }
        // This covers the case where restoring the state left no page loaded; the same load as the
        // fresh-start branch is then done.
        if (webView.getUrl() == null)
        {
            if (!ensureArguments().getBoolean("cache", true))
            {
                webView.loadWithoutCache();
            }
            final String url = getUrl();
            if (url != null)
            {
                webView.loadUrl(url, getHeaders());
            }
        }
        return view;
    }
    
    
    @Override public void onSaveInstanceState(Bundle outState)
    {
        if (webView != null)
        {
            // Saving into a fresh Bundle keeps entries from an earlier save from lingering.
            webViewState = new Bundle();
            webView.saveState(webViewState);
        }
        // When the view is gone, the state kept by onDestroyView is what gets saved.
        if (webViewState != null)
        {
            int size = Bundles.sizeInBytes(webViewState);
            // For example, a 400 KB state is over 307,200 bytes, so history is cleared and the
            // state saved again; if it is still too large, nothing goes into outState.
            if (size > MAX_WEBVIEW_STATE_SIZE)
            {
                Log.warn("web view state size too big: %d bytes", size);
                // Try to clean history and re-save state
                final ExtShopView webView = this.webView;
                if (webView == null)
                {
                    // A state kept from a destroyed view cannot be re-saved smaller, so it is
                    // dropped.
                    Log.warn("webView == null - not saving state", size);
                    return;
                }
                // With legacy history support on, the history must be kept, so an oversized state
                // is dropped rather than shrunk.
                if (appConfig.getBoolean("shop.support_legacy_web_view_history", false))
                {
                    Log.warn("legacy web view history enabled, cannot clear history - not saving state", size);
                    return;
                }
                else
                {
                    Log.warn("clearing history", size);
                    webView.clearHistory();
                    webViewState = new Bundle();
                    webView.saveState(webViewState);
                    size = Bundles.sizeInBytes(webViewState);
                    if (size > MAX_WEBVIEW_STATE_SIZE)
                    {
                        Log.warn("web view state size STILL too big: %d bytes - not saving state", size);
                        return;
                    }
                }
            }
            // Only a state within the size limit reaches this point.
            outState.putBundle("webViewState", webViewState);
        }
    }
    
    
    @Override public PrintDocumentAdapter createDocumentAdapter(final String documentName)
    {
        // The web view's own adapter is used, so the printout is the page as rendered.
        return webView.createPrintDocumentAdapter(documentName);
    }
    
    
    
    @Override public void show()
    {
        final WebView webView = this.webView;
        if (webView != null)
        {
            webView.setVisibility(View.VISIBLE);
        }
    }
    
    
    @Override public void hide()
    {
        final WebView webView = this.webView;
        if (webView != null)
        {
            // INVISIBLE, unlike GONE, keeps the web view's layout space while it is hidden.
            webView.setVisibility(View.INVISIBLE);
        }
    }
    
    
    @Override public Bitmap getBitmap()
    {
        final View view = getView();
        if (view == null)
        {
            Log.e(null, "no view for screenshot");
        }
        if (view == null)
        {
            return null;
        }
        // The whole fragment view is drawn into a full-colour bitmap of its current size.
        final Bitmap b = Bitmap.createBitmap(
            view.getWidth(),
            view.getHeight(),
            Bitmap.Config.ARGB_8888);
        final Canvas c = new Canvas(b);
        view.draw(c);
        // A 400 ms fade-in starts after the capture, as a visual cue that a screenshot was taken.
        final AlphaAnimation a = new AlphaAnimation(0.0f, 1.0f);
        a.setDuration(400L);
        view.startAnimation(a);
        return b;
    }
    
    
    public void loadUrl(final String url)
    {
        final ExtShopView webView = this.webView;
        if (webView == null)
        {
            return;
        }
        // The user agent is rebuilt on each load, so later loads pick up changes in what
        // ShopUserAgent produces.
        webView.setUserAgent(shopUserAgent.buildUserAgent(webView.getDefaultUserAgent()));
        if (!ensureArguments().getBoolean("cache", true))
        {
            webView.loadWithoutCache();
        }
        webView.loadUrl(url, getHeaders());
    }
    
    
    /**
     * Builds a new map from the "headers" argument Bundle on each call; Bundle.getString yields
     * null for entries that are not strings.
     */
    public final Map<String, String> getHeaders()
    {
        if (getArguments() == null)
        {
            return Collections.emptyMap();
        }
        final Bundle headers = getArguments().getBundle("headers");
        if (headers == null)
        {
            return Collections.emptyMap();
        }
        final HashMap<String, String> ret = new HashMap<>();
        for(final String key : headers.keySet())
        {
            ret.put(key, headers.getString(key));
        }
        return ret;
    }
    
    
    /**
     * @return The URL currently loaded, else the URL from the arguments, if any, otherwise null.
     */
    @Override public String getUrl()
    {
        // The loaded URL is preferred, and an empty string counts as no URL.
        final ExtShopView webView = this.webView;
        if (webView != null)
        {
            final String ret = webView.getLoadedUrl();
            if (ret != null && ret.length() > 0)
            {
                return ret;
            }
        }
        if (getArguments() != null)
        {
            return getArguments().getString("url");
        }
        return null;
    }
    
    
    @Override public String toString()
    {
        // Before any URL is known this gives, for example, "ExtShopFragment(null)".
        return String.format("%s(%s)", ExtShopFragment.class.getSimpleName(), getUrl());
    }


    @Override public void requestHtml(final ShopLogic.Callback callback)
    {
        if (webView == null)
        {
            Log.warn("web view not attached");
        }
        // Without a view the callback is answered at once with null; otherwise it runs later, on
        // the UI thread, with the script result.
        final WebView webView = this.webView;
        if (webView == null)
        {
            callback.onResult(null);
        }
        else
        {
            webView.evaluateJavascript(JAVASCRIPT_GRAB_HTML, callback::onResult);
        }
    }


    @Override public void onDestroyView()
    {
        if (webView == null)
        {
            super.onDestroyView();
            return;
        }
        // The state is saved before the view is detached, so onCreateView can restore the page
        // when the view is recreated.
        webViewState = new Bundle();
        webView.saveState(webViewState);
        try
        {
            ((ViewGroup)webView.getParent()).removeView(webView);
            webView.removeAllViews();
        }
        finally
        {
            // Behind this config flag, the detached web view is destroyed in a later main-thread
            // task; the local copy is needed because the field is cleared below.
            if (appConfig.isSet("hack.MLB-750.destroy_shop_view_explicitly"))
            {
                Log.info("hack.MLB-750.destroy_shop_view_explicitly");
                final ExtShopView webView = this.webView;
                scheduling.postOnMainThread(()->{destroyWebViewSafely(webView);});
            }
        }
        // With the field cleared, show, hide, loadUrl and requestHtml do nothing, and
        // onSaveInstanceState falls back to webViewState.
        webView = null;
        super.onDestroyView();
    }
    
    
    public final void destroyWebViewSafely(final ExtShopView webView)
    {
        try
        {
            Log.info("destroyWebViewSafely");
            // Errors from destroy are logged and swallowed, so the posted task cannot crash the
            // main thread.
            webView.destroy();
        }
        catch (Throwable t)
        {
            Log.e(t, "failed destroying detached shop view");
        }
    }

    
    @Override public void onStart()
    {
        super.onStart();
        // ShopUi is toggled only when the presentation actually changes, so restarting the same
        // fragment does not toggle it again.
        if (shopUi.presentation != this)
        {
            shopUi.presentation = this;
            shopUi.toggle();
        }
        if (shopLogic.presentation != this)
        {
            shopLogic.presentation = this;
        }
    }
    
    
    @Override public void onStop()
    {
        // The presentation is cleared only while it is still this fragment, so an older fragment
        // stopping late does not unregister a newer one that started meanwhile.
        if (shopLogic.presentation == this)
        {
            shopLogic.presentation = null;
        }
        if (shopUi.presentation == this)
        {
            shopUi.presentation = null;
        }
        super.onStop();
    }
    
    
    public final Bundle ensureArguments()
    {
        if (getArguments() == null)
        {
            setArguments(new Bundle());
        }
        return getArguments();
    }
    
    
    @Override public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // Any shop screen puts the activity back into the default display mode when it is created.
        final ActivityDisplayMode mode = ActivityDisplayMode.DEFAULT;
        if (activityDisplayMode.currentMode != mode)
        {
            activityDisplayMode.currentMode = mode;
            Log.info("Setting activity display mode: " + mode);
            final SetActivityDisplayMode.Views views = activityDisplayMode.views;
            if (views != null)
            {
                final View mainContentContainer = views.mainContentContainer;
                final Number originalMainContainerHeight = views.originalMainContainerHeight;
                // A null original height means no height was recorded, so the layout height is
                // left as it is.
                if (originalMainContainerHeight != null)
                {
                    final ViewGroup.LayoutParams layoutParams = mainContentContainer.getLayoutParams();
                    layoutParams.height = originalMainContainerHeight.intValue();
                    mainContentContainer.setLayoutParams(layoutParams);
                }
                final ViewParent parent = views.mainContentContainer.getParent();
                // forceLayout marks the parent for a new layout pass with the restored height.
                if (parent instanceof ViewGroup)
                {
                    ((ViewGroup) parent).forceLayout();
                }
                // Reset the vertical offset of toolbar and content
                for (final View view : new View[]{views.toolbar, views.mainContentContainer})
                {
                    // Clears any vertical offset left by the previous display mode, for the
                    // toolbar and the content alike.
                    view.setTranslationY(0.0f);
                }
            }
        }
    }

    public static enum CacheMode
    {
        DISABLED, ENABLED
    }
}

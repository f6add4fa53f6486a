/*
 * An auto-suggest search view that gives its base class the search, toolbar and suggestion
 * components, each looked up from the Main registry when the view is constructed. It also picks
 * which search overlay to use on each request.
 */
package extension.search;

import android.content.Context;
import android.util.AttributeSet;

import main.Main;

import skeleton.search.AbstractAutoSuggestSearchView;
import skeleton.search.SearchLogic;
import skeleton.search.SearchOverlay;
import skeleton.search.SearchSuggestionLogic;
import skeleton.ui.ToolbarActions;

/**
 * {@link AbstractAutoSuggestSearchView} implementation.
 *
 */
public class ExtAutoSuggestSearchView extends AbstractAutoSuggestSearchView {

    // Components
    public final SearchLogic searchLogic;
    public final ToolbarActions toolbarActions;
    public final SearchSuggestionLogic searchSuggestionLogic;
    /**
     * Holds the app config and both overlay logics that getSearchOverlay chooses between.
     */
    public final SearchOverlayVersion searchOverlayVersion;

    /**
     * Main constructor.
     */
    public ExtAutoSuggestSearchView(Context context) {
        // Each of the three constructors repeats the same four lookups, because the fields are
        // final and must be assigned on every construction path.
        super(context);
        searchSuggestionLogic = Main.get(SearchSuggestionLogic.class);
        searchOverlayVersion = Main.get(SearchOverlayVersion.class);
        toolbarActions = Main.get(ToolbarActions.class);
        searchLogic = Main.get(SearchLogic.class);
    }

    /**
     * Constructor
     */
    public ExtAutoSuggestSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        searchSuggestionLogic = Main.get(SearchSuggestionLogic.class);
        searchOverlayVersion = Main.get(SearchOverlayVersion.class);
        toolbarActions = Main.get(ToolbarActions.class);
        searchLogic = Main.get(SearchLogic.class);
    }

    /**
     * Constructor
     */
    public ExtAutoSuggestSearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        searchSuggestionLogic = Main.get(SearchSuggestionLogic.class);
        searchOverlayVersion = Main.get(SearchOverlayVersion.class);
        toolbarActions = Main.get(ToolbarActions.class);
        searchLogic = Main.get(SearchLogic.class);
    }


    /**
     * The getters return the instances looked up at construction and never query the registry
     * again.
     */
    @Override
    public SearchLogic getSearchLogic() {
        return searchLogic;
    }

    @Override
    public ToolbarActions getToolbarActions() {
        return toolbarActions;
    }

    @Override
    public SearchSuggestionLogic getSearchSuggestionLogic() {
        return searchSuggestionLogic;
    }

    @Override
    public SearchOverlay getSearchOverlay() {
        // The overlay is chosen on every call from the "search_v2" feature flag (the one both
        // overlays check), so a config change applies to the next call without rebuilding the view.
        return searchOverlayVersion.appConfig.isFlagSet("search_v2") ? searchOverlayVersion.search2OverlayLogic
                : searchOverlayVersion.searchSuggestionOverlayLogic;
    }
}

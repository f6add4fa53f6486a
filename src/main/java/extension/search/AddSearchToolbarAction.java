/*
 * Puts a search item in the toolbar when the toolbar asks for menu items. It inflates the search
 * menu into the toolbar's presentation and sets up the item's SearchView: the query hint from the
 * personalization logic, the system searchable info for the configured component, and a focus
 * listener that collapses the item. The created view is kept so later hint changes can be pushed
 * to it. Clicking the action clears the current search.
 */
package extension.search;

import android.app.SearchManager;
import android.app.SearchableInfo;
import android.content.ComponentName;
import android.content.Context;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.SearchView;

import javax.inject.Inject;

import skeleton.di.HandlerRegistry;

import skeleton.config.AppConfig;
import skeleton.lib.R;
import skeleton.log.Log;
import skeleton.search.SearchLogic;
import skeleton.system.ResourceData;
import skeleton.system.Services;
import skeleton.ui.ToolbarActions;
import skeleton.user.HintPersonalizationLogic;

/**
 * Adds a {@link SearchView} item to toolbar.
 *
 */
@HandlerRegistry({
    ToolbarActions.class,
    HintPersonalizationLogic.class
})
public class AddSearchToolbarAction implements ToolbarActions.Action, HintPersonalizationLogic.Listener {

    /**
     * Listener that collapses the search view when it loses focus.
     */
    static public class FocusCollapseListener implements View.OnFocusChangeListener {

        public final MenuItem item;

        private FocusCollapseListener(MenuItem item) {
            this.item = item;
        }

        @Override
        public void onFocusChange(View view, boolean hasFocus) {
            // Only focus loss collapses the item; gaining focus leaves it as it is.
            if (!hasFocus) {
                item.collapseActionView();
            }
        }

    }

    @Inject
    public AppConfig appConfig;
    @Inject
    public ResourceData resourceData;
    @Inject
    public ToolbarActions toolbarActions;
    @Inject
    public ExtSearchableInfo searchableInfo;
    @Inject
    public Services services;
    @Inject
    public SearchLogic searchLogic;
    @Inject
    public HintPersonalizationLogic hintPersonalizationLogic;

    // Null until createMenuItem finds the action view; onHintChanged relies on this field to reach
    // the view.
    public SearchView searchView;

    @Override
    public int getPriority() {
        // The app config value under "toolbar.position.search" wins, with the resource integer as
        // the fallback.
        return appConfig.getInt("toolbar.position.search", resourceData.getInteger(R.integer.toolbar_search_priority));
    }

    @Override
    public MenuItem createMenuItem(Menu menu, boolean mainMenu) {
        // inflate menu
        ToolbarActions.Presentation presentation = toolbarActions.presentation;
        // Without a presentation the menu is not inflated, so the lookup below finds no item
        // unless it is already in the menu, and the method returns null.
        if (presentation != null) {
            presentation.populateMenu(R.menu.search_toolbar_item, menu);
        } else {
            Log.e(null, "no presentation attached - inflateMenu call ignored");
        }

        // setup search view
        MenuItem item = menu.findItem(R.id.action_search);
        if (item == null) {
            Log.e(null, "search menu item is null - ignored");
            // Returning null tells the caller that no search item was added.
            return null;
        }
        searchView = (SearchView) item.getActionView();
        if (searchView == null) {
            Log.e(null, "search menu item view is null - ignored");
            return null;
        }
        searchView.setOnQueryTextFocusChangeListener(new FocusCollapseListener(item));
        // This sets the hint current at creation time; later changes arrive through onHintChanged.
        searchView.setQueryHint(hintPersonalizationLogic.getHint());
		ComponentName componentName = searchableInfo.getComponentName();
		SearchManager manager = (SearchManager) services.getSystemService(Context.SEARCH_SERVICE);
		// The SearchManager system service resolves the searchable configuration for the component
		// given by ExtSearchableInfo.
		SearchableInfo info = manager.getSearchableInfo(componentName);
		searchView.setSearchableInfo(info);
        return item;
    }

    @Override
    public void onActionClick() {
        searchLogic.clearSearch();
    }

	@Override
	public void onHintChanged(String hint) {
		// Hint changes that arrive before the search view exists are dropped; createMenuItem then
		// reads the current hint itself.
		if (searchView != null) {
			searchView.setQueryHint(hint);
		}
	}

}

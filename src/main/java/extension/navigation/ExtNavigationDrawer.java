/*
 * Gives the drawer base class a logic object fetched once from the Main registry when the widget
 * is created. It also switches off animation whenever the widget is attached to a window.
 */
package extension.navigation;

import android.content.Context;
import android.util.AttributeSet;

import main.Main;

import skeleton.navigation.AbstractNavigationDrawer;
import skeleton.navigation.NavigationDrawerLogic;

/**
 * {@link AbstractNavigationDrawer} widget implementation.
 *
 */
public class ExtNavigationDrawer extends AbstractNavigationDrawer {

    public final NavigationDrawerLogic navigationDrawerLogic = Main.get(NavigationDrawerLogic.class);

    public ExtNavigationDrawer(Context context) {
        super(context);
    }

    public ExtNavigationDrawer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExtNavigationDrawer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public NavigationDrawerLogic getNavigationDrawerLogic() {
        return navigationDrawerLogic;
    }

    @Override
    public void onAttachedToWindow() {
        // The flag is cleared before the base attach handler runs, so that handler and anything
        // after it see animate as false on every attach.
        animate = false;
        super.onAttachedToWindow();
    }


}

package skeleton.ui;

import skeleton.navigation.NavigationDrawerLogic;

/** Opens the navigation drawer from the toolbar's navigation icon, or closes it when open. */
public class DrawerToggleLogic {

	public final NavigationDrawerLogic navigationDrawerLogic;

	public DrawerToggleLogic(NavigationDrawerLogic navigationDrawerLogic) {
		this.navigationDrawerLogic = navigationDrawerLogic;
	}

	public void toggle() {
		NavigationDrawerLogic.Presentation drawer = navigationDrawerLogic.presentation;
		if (drawer == null) {
			return;
		}
		if (drawer.isOpen()) {
			drawer.close();
		} else {
			drawer.open();
		}
	}
}

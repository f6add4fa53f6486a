/*
 * Supplies AbstractToolbarView with the shared ToolbarLogic and DrawerToggleLogic taken from Main
 * when the view is constructed, plus the toolbar logo drawable; the three getters return these
 * fixed values.
 */
package extension.ui;

import android.content.Context;
import android.util.AttributeSet;

import main.Main;

import skeleton.lib.R;
import skeleton.ui.AbstractToolbarView;
import skeleton.ui.DrawerToggleLogic;
import skeleton.ui.ToolbarLogic;

public class ExtToolbarView
extends AbstractToolbarView
{

	public static final int TOOLBAR_LOGO_RES_ID = R.drawable.toolbar_logo;



	/**
	 * Fetched once per view at construction, so repeated getter calls return the same objects.
	 */
	public final ToolbarLogic toolbarLogic = Main.get(ToolbarLogic.class);
	public final DrawerToggleLogic drawerToggleLogic = Main.get(DrawerToggleLogic.class);



	public ExtToolbarView(final Context context)
	{
		super(context);
	}

	public ExtToolbarView(final Context context, final AttributeSet attrs)
	{
		super(context, attrs);
	}

	public ExtToolbarView(final Context context, final AttributeSet attrs, final int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
	}



	@Override
	public DrawerToggleLogic getDrawerToggleLogic()
	{
		return drawerToggleLogic;
	}

	@Override
	public ToolbarLogic getToolbarLogic()
	{
		return toolbarLogic;
	}

	@Override
	public int getToolbarLogoResId()
	{
		return TOOLBAR_LOGO_RES_ID;
	}

}

/*
 * Base Toolbar whose subclasses supply the logic objects and the logo resource. Attaching to a
 * window wires the click listeners and registers the view as the ToolbarLogic's presentation, and
 * detaching undoes both. A navigation click first tells the ToolbarLogic, then toggles the drawer
 * through DrawerToggleLogic. The Presentation methods turn the logic's state calls into Toolbar
 * setters.
 */
package skeleton.ui;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.Toolbar;

/**
 * The main toolbar: while attached it is the ToolbarLogic's presentation; its clicks go to the
 * ToolbarLogic, and the navigation icon toggles the drawer.
 */
public abstract class AbstractToolbarView extends Toolbar implements ToolbarLogic.Presentation {

	public AbstractToolbarView(Context context) {
		super(context);
	}

	public AbstractToolbarView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AbstractToolbarView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public abstract DrawerToggleLogic getDrawerToggleLogic();

	public abstract ToolbarLogic getToolbarLogic();

	public abstract int getToolbarLogoResId();

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		setNavigationOnClickListener(v -> {
			getToolbarLogic().onNavigationClicked();
			getDrawerToggleLogic().toggle();
		});
		setOnClickListener(v -> getToolbarLogic().onToolbarClick());
		getToolbarLogic().attach(this);
	}

	@Override
	protected void onDetachedFromWindow() {
		// Detaches first, so the logic stops driving this view before the listeners are cleared.
		// Clearing them drops the lambdas that still reach the logic objects.
		getToolbarLogic().detach(this);
		setNavigationOnClickListener(null);
		setOnClickListener(null);
		super.onDetachedFromWindow();
	}

	@Override
	public void showLogo() {
		setLogo(getToolbarLogoResId());
	}

	@Override
	public void hideLogo() {
		setLogo(null);
	}

	@Override
	public void setNavigationIconTintColor(Integer tintColor) {
		Drawable icon = getNavigationIcon();
		if (icon != null) {
			// mutate() gives the icon its own drawable state, so other drawables loaded from the
			// same resource keep their tint. A null color removes the tint.
			icon.mutate().setTintList(tintColor != null ? ColorStateList.valueOf(tintColor) : null);
		}
	}

	@Override
	public void setBackgroundColorInt(int color) {
		setBackgroundColor(color);
	}
}

/*
 * A progress bar that serves as ShopProgress's presentation while it is attached to a window.
 * Attaching registers it and asks ShopProgress to update, which drives show and hide; detaching
 * unregisters it.
 */
package extension.shop;

import android.content.Context;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import androidx.core.content.ContextCompat;

import main.Main;

import skeleton.lib.R;
import skeleton.shop.ShopProgress;

public class ExtShopProgressView extends ProgressBar implements ShopProgress.Presentation
{
    public final ShopProgress shopProgress = Main.get(ShopProgress.class);
    
    
    public ExtShopProgressView(final Context context)
    {
        super(context);
    }
    
    
    public ExtShopProgressView(final Context context, final AttributeSet attrs)
    {
        super(context, attrs);
    }
    
    
    public ExtShopProgressView(final Context context, final AttributeSet attrs,
        final int defStyle)
    {
        super(context, attrs, defStyle);
    }
    
    
    public ExtShopProgressView(final Context context, AttributeSet attrs,
        final int defStyleAttr, final int defStyleRes)
    {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
    
    
    @Override public void show()
    {
        setVisibility(VISIBLE);
    }
    
    
    @Override public void hide()
    {
        // GONE frees the bar's layout space while no progress is shown.
        setVisibility(GONE);
    }
    
    
    @Override public void onAttachedToWindow()
    {
        super.onAttachedToWindow();
        // update is requested only on a new registration, so a freshly attached bar at once
        // reflects the current progress state.
        if (shopProgress.presentation != this)
        {
            shopProgress.presentation = this;
            shopProgress.update();
        }
        final int color = ContextCompat.getColor(getContext(), R.color.shop_progress_tint);
        // SRC_IN keeps the spinner's shape but replaces its colours with the configured tint,
        // reapplied on each attach.
        getIndeterminateDrawable().setColorFilter(color, PorterDuff.Mode.SRC_IN);
    }


    @Override public void onDetachedFromWindow()
    {
        // The registration is cleared only while it is still this view, so a newer bar that
        // attached meanwhile stays registered.
        if(shopProgress.presentation == this)
        {
            shopProgress.presentation = null;
        }
        super.onDetachedFromWindow();
    }
}

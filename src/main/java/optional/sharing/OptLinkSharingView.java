/*
 * Image view that, when tapped, asks OptSharingLogic to pass its current sharing data to its
 * listeners, which is the link-sharing path. The view sets itself as click listener on attach and
 * clears it on detach, so taps act only while it is in a window.
 */
package optional.sharing;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import main.Main;

import androidx.appcompat.widget.AppCompatImageView;

public class OptLinkSharingView extends AppCompatImageView implements View.OnClickListener {

    public final OptSharingLogic sharingLogic = Main.get(OptSharingLogic.class);

    public OptLinkSharingView(Context context) {
        super(context);
    }

    public OptLinkSharingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OptLinkSharingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The data may be null, and listeners receive it as it is.
        sharingLogic.notifyListeners();
    }

    @Override
    public void onDetachedFromWindow() {
        setOnClickListener(null);
        super.onDetachedFromWindow();
    }
}

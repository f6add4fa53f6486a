/*
 * Image view that starts screenshot sharing through ScreenshotSharingLogic when tapped. Like the
 * link variant, it sets itself as click listener on attach and clears it on detach, so clicks act
 * only while the view is in a window.
 */
package optional.sharing;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import main.Main;

import androidx.appcompat.widget.AppCompatImageView;

public class OptScreenshotSharingView extends AppCompatImageView implements View.OnClickListener {

    /**
     * Looked up through Main once, when the view is constructed.
     */
    public final ScreenshotSharingLogic screenshotSharingLogic = Main.get(ScreenshotSharingLogic.class);

    public OptScreenshotSharingView(Context context) {
        super(context);
    }

    public OptScreenshotSharingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OptScreenshotSharingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        screenshotSharingLogic.triggerScreenshot();
    }

    @Override
    public void onDetachedFromWindow() {
        setOnClickListener(null);
        super.onDetachedFromWindow();
    }
}

/*
 * Floating action button that presents sharing, registered with OptSharingLogic as a Presentation
 * on attach and removed on detach. show scales it in and hide fades it out. While one of these
 * animations runs, a request for the opposite state is stored in showPending or hidePending and
 * replayed from onShowFinished or onHideFinished. A tap shares at once in the link-only and
 * screenshot-only modes. Otherwise it slides out the link and screenshot sibling buttons as a menu
 * and adds itself to Overlays, so an outside touch collapses the menu through intercepts.
 */
package optional.sharing;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.OvershootInterpolator;

import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import main.Main;

import skeleton.lib.R;
import skeleton.main.ContentLogic;
import skeleton.main.Overlays;
import skeleton.system.ResourceData;

public class OptSharingView
    extends FloatingActionButton
    implements OptSharingLogic.Presentation, View.OnClickListener, Overlays.Interceptor {

    public final OptSharingLogic sharingLogic = Main.get(OptSharingLogic.class);
    public final ScreenshotSharingLogic screenshotSharingLogic = Main.get(ScreenshotSharingLogic.class);
    public final Overlays overlays = Main.get(Overlays.class);
    public final ResourceData resourceData = Main.get(ResourceData.class);
    public final ContentLogic contentLogic = Main.get(ContentLogic.class);
    /**
     * Sibling views looked up in the parent on attach; either can be null if the parent lacks it,
     * and both are cleared on detach.
     */
    public View screenshotButton, linkButton;

    public Animator appearAnimator, disappearAnimator;
    /**
     * showing is the target state. showPending and hidePending record a request that arrived while
     * the opposite animation ran, and every show or hide call resets both.
     */
    public boolean showing, showPending, hidePending;

    public OptSharingView(Context context) {
        super(context);
    }

    public OptSharingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OptSharingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void setAndStartAnimatedVector(int resId) {
        Context c = getContext();
        AnimatedVectorDrawableCompat drawable = AnimatedVectorDrawableCompat.create(c, resId);
        // create can return null, in which case the current icon is kept.
        if (drawable == null) return;

        setImageDrawable(drawable);
        drawable.start();
    }

    @Override
    public void hide() {
        showPending = false;
        hidePending = false;

        if (!showing) return;

        // A hide during the appear animation is deferred; onShowFinished clears appearAnimator and
        // calls hide again.
        if (appearAnimator != null) {
            hidePending = true;
            return;
        }

        showing = false;
        overlays.remove(this);

        setImageDrawable(AnimatedVectorDrawableCompat.create(getContext(), R.drawable.sharing_anim_fab_close));

        // Animations.fadeOut changes visibility on the view
        disappearAnimator = Animations.fadeOutThen(this, this::onHideFinished);
        // disappearAnimator stays set until onHideFinished, which makes any show in the meantime
        // wait.
        disappearAnimator.start();

        // The options fade with the main button only when both were found.
        if (screenshotButton != null && linkButton != null) {
            Animator screenshot = Animations.fadeOut(this.screenshotButton);
            Animator link = Animations.fadeOut(this.linkButton);

            AnimatorSet set = new AnimatorSet();
            set.playTogether(screenshot, link);
            set.start();
        }
    }

    @Override
    public void show() {
        showPending = false;
        hidePending = false;

        if (showing) return;

        // A show during the fade-out waits; onHideFinished clears the animator and calls show
        // again.
        if (disappearAnimator != null) {
            showPending = true;
            return;
        }

        showing = true;
        disappearAnimator = null;
        overlays.remove(this);

        setImageDrawable(AnimatedVectorDrawableCompat.create(getContext(), R.drawable.sharing_anim_fab_open));

        Animations.Callback after = this::onShowFinished;

        // Alpha is restored because the fade-out left it at 0, and scale starts at 0 so the button
        // grows from a point, overshooting slightly before it settles at full size after 500 ms.
        setAlpha(1.0f);
        setScaleX(0.0f);
        setScaleY(0.0f);
        setVisibility(VISIBLE);

        ObjectAnimator scaleX = ObjectAnimator.ofFloat(this, View.SCALE_X, 0.0f, 1.0f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(this, View.SCALE_Y, 0.0f, 1.0f);

        AnimatorSet set = new AnimatorSet();
        set.playTogether(scaleX, scaleY);
        set.setDuration(500);
        set.setInterpolator(new OvershootInterpolator());
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                after.call();
            }
        });

        // appearAnimator stays non-null until onShowFinished, and that is what makes a hide wait.
        appearAnimator = set;
        appearAnimator.start();
    }

    @Override
    public boolean intercepts() {
        // An outside touch caught by Overlays collapses the menu and is reported as intercepted.
        collapseMenu();
        return true;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Casts the parent to ViewGroup and looks up both option buttons among its descendants.
        ViewGroup parent = (ViewGroup) getParent();
        this.screenshotButton = parent.findViewById(R.id.sharing_screenshot_button);
        this.linkButton = parent.findViewById(R.id.sharing_link_button);

        this.showPending = false;
        this.hidePending = false;
        this.setOnClickListener(this);
        // Registering also runs an immediate update so the button takes the right shown or hidden
        // state at once.
        if (!this.sharingLogic.presentations.contains(this)) {
            this.sharingLogic.presentations.add(this);
            this.sharingLogic.updatePresentations();
        }
    }

    @Override
    public void onClick(View v) {
        // LINK_ONLY and SCREENSHOT_ONLY act at once. In the other modes a tap toggles the menu,
        // and the screenshot button's visibility serves as the open or closed state.
        if (sharingLogic.currentMode() == OptSharingLogic.Mode.LINK_ONLY) {
            sharingLogic.notifyListeners();
        }
        else if (sharingLogic.currentMode() == OptSharingLogic.Mode.SCREENSHOT_ONLY) {
            screenshotSharingLogic.triggerScreenshot();
        }
        else if (this.screenshotButton.getVisibility() == GONE) {
            overlays.add(this);
            setAndStartAnimatedVector(R.drawable.sharing_anim_fab_open);
            int firstOffset = resourceData.getDimension(R.dimen.sharing_first_option_offset);
            int optionHeight = resourceData.getDimension(R.dimen.sharing_height_option);
            final View[] views = new View[] {this.linkButton, this.screenshotButton};
            for (int i = 0; i < views.length; ++i) {
                final View option = views[i];

                // Alpha is reset because the last collapse faded the option to 0 and set it GONE.
                option.setAlpha(1.0f);
                option.setVisibility(View.VISIBLE);
                // Option i starts 60% of firstOffset up, slides to firstOffset plus i option
                // heights, and starts 50·i ms late for 250−50·i ms, so both end at 250 ms. E.g.
                // with firstOffset 100 and optionHeight 50, the link button goes from -60 to -100
                // and the screenshot button from -60 to -150.
                option.setTranslationY(-firstOffset * 0.6f);
                // options slide out one after another
                option
                    .animate()
                    .translationY(-(firstOffset + (optionHeight * i)))
                    .setInterpolator(new AccelerateDecelerateInterpolator())
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // Options become clickable only once they are in place, because
                            // fadeOut turned clicks off at the last collapse.
                            option.setClickable(true);
                        }
                    })
                    .setStartDelay(50 * i)
                    .setDuration(250 - (50 * i));
            }
            contentLogic.handleUrl("track://sharing/menu_opened");
        }
        else {
            this.collapseMenu();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        // Unregistering first stops OptSharingLogic from calling show or hide on a detached view.
        sharingLogic.presentations.remove(this);
        this.setOnClickListener(null);
        overlays.remove(this);

        screenshotButton = null;
        linkButton = null;

        // Running animations are cancelled and the fields nulled, so a re-attached view starts
        // with no animator that would defer its next show or hide.
        if (appearAnimator != null) appearAnimator.cancel();
        if (disappearAnimator != null) disappearAnimator.cancel();

        this.appearAnimator = null;
        this.disappearAnimator = null;
        showPending = false;
        hidePending = false;

        super.onDetachedFromWindow();
    }

    /**
     * Removes the overlay, switches to the close icon and fades both options out. The fade is
     * skipped when either option view is missing.
     */
    public final void collapseMenu() {
        overlays.remove(this);
        setAndStartAnimatedVector(R.drawable.sharing_anim_fab_close);

        if (screenshotButton == null || linkButton == null) return;

        Animator screenshotAnimator = Animations.fadeOut(screenshotButton);
        Animator linkAnimator = Animations.fadeOut(linkButton);

        AnimatorSet animatorSet = new AnimatorSet();

        animatorSet.playTogether(screenshotAnimator, linkAnimator);
        animatorSet.start();
    }

    public final void onHideFinished() {
        // Clearing the animator first lets the replayed show pass its disappearAnimator check.
        this.disappearAnimator = null;

        if (showPending) {
            show();
        }
    }

    public final void onShowFinished() {
        // Clearing the animator first lets the replayed hide pass its appearAnimator check.
        this.appearAnimator = null;

        if (hidePending) {
            hide();
        }
    }
}

/*
 * Keeps ScrollBehavior.suppressHide set while a view Animation plays on a FloatingImageButton.
 * When the animation ends it clears the flag and removes the button from layout.
 */
package jp.torvotro.ecapp.ui.widget;

import android.view.View;
import android.view.animation.Animation;

/**
 * FAB用リスナ
 */
class HideButtonAnimationListener implements Animation.AnimationListener {

    final ScrollBehavior behavior;
    final FloatingImageButton button;

    HideButtonAnimationListener(ScrollBehavior behavior, FloatingImageButton button) {
        this.behavior = behavior;
        this.button = button;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        behavior.suppressHide = true;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        behavior.suppressHide = false;
        button.setVisibility(View.GONE);
    }

    /**
     * A repeat leaves the flag set until the final end.
     */
    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}

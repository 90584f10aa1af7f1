/*
 * Raises ScrollBehavior.suppressHide for as long as a view property animation runs. It clears the
 * flag when the animation ends or is cancelled.
 */
package jp.torvotro.ecapp.ui.widget;

import android.support.v4.view.ViewPropertyAnimatorListener;
import android.view.View;

/**
 * FAB用リスナ
 */
class BehaviorViewListener implements ViewPropertyAnimatorListener {

    final ScrollBehavior behavior;

    BehaviorViewListener(ScrollBehavior behavior) {
        this.behavior = behavior;
    }

    @Override
    public void onAnimationStart(View view) {
        behavior.suppressHide = true;
    }

    @Override
    public void onAnimationEnd(View view) {
        behavior.suppressHide = false;
        // Only a finished animation removes the view from layout; a cancelled one leaves its
        // visibility as it was.
        view.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationCancel(View view) {
        behavior.suppressHide = false;
    }
}

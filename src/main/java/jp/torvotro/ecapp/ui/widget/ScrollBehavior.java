/*
 * Behavior for a FloatingImageButton in a CoordinatorLayout that hides the button while content
 * scrolls down and shows it again on scrolling up. onStartNestedScroll accepts vertical scrolls.
 * onNestedScroll chooses hide or show from the sign of the consumed vertical distance and the
 * button's current visibility. Each direction uses a ViewCompat property animation on newer
 * systems and an XML animation on older ones. The suppressHide flag blocks hiding only.
 */
package jp.torvotro.ecapp.ui.widget;

import android.content.Context;
import android.os.Build;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.animation.FastOutSlowInInterpolator;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;

import jp.torvotro.ecapp.R;

// FABのスクロールに応じたアニメーションを実現するためのクラス
public class ScrollBehavior extends FloatingImageButtonBehavior {
    private static final Interpolator interpolator = new FastOutSlowInInterpolator();
    /**
     * While true, scrolling down leaves the button visible; showing is not affected.
     */
    boolean suppressHide = false;
    public ScrollBehavior(Context context, AttributeSet attrs) {
        // Context and attributes are not passed on; the base's no-argument constructor is used.
        super();
    }

    private void hide(final FloatingImageButton button) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            // The button shrinks to zero, fades out and slides 600 pixels down; this method does
            // not change its visibility itself.
            ViewCompat.animate(button).scaleX(0.0F).scaleY(0.0F).alpha(0.0F)
                    .translationY(600.0F)
                    .setInterpolator(interpolator)
                    .withLayer()
                    .setListener(new BehaviorViewListener(this))
                    .start();
        } else {
            Animation anim = AnimationUtils.loadAnimation(button.getContext(), R.anim.fab_out);
            anim.setInterpolator(interpolator);
            anim.setDuration(200L);
            anim.setAnimationListener(new HideButtonAnimationListener(this, button));
            button.startAnimation(anim);
        }

    }

    private void show(FloatingImageButton button) {
        // Visibility is set first so the animation can be seen. The property path then resets
        // scale, alpha and offset to their resting values and clears any listener left by hide.
        button.setVisibility(View.VISIBLE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            ViewCompat.animate(button).scaleX(1.0F).scaleY(1.0F).alpha(1.0F).translationY(0.0F).setInterpolator(interpolator)
                    .withLayer()
                    .setListener(null)
                    .start();
        } else {
            Animation anim = AnimationUtils.loadAnimation(button.getContext(), R.anim.fab_in);
            anim.setDuration(200L);
            anim.setInterpolator(interpolator);
            button.startAnimation(anim);
        }
    }

    @Override
    public void onNestedScroll(CoordinatorLayout parent, FloatingImageButton child, View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        super.onNestedScroll(parent, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);
        // Example: dyConsumed 12 with the button visible hides it, dyConsumed -12 with it not
        // visible shows it, and zero does nothing.
        if (dyConsumed > 0 && !this.suppressHide && child.getVisibility() == View.VISIBLE) {
            this.hide(child);
        } else if (dyConsumed < 0 && child.getVisibility() != View.VISIBLE) {
            this.show(child);
        }

    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, FloatingImageButton child, View directTargetChild, View target, int nestedScrollAxes) {
        // Any nested scroll whose axes equal the vertical-axis flag is always accepted.
        return nestedScrollAxes == ViewCompat.SCROLL_AXIS_VERTICAL || super.onStartNestedScroll(coordinatorLayout, child, directTargetChild, target, nestedScrollAxes);
    }
}

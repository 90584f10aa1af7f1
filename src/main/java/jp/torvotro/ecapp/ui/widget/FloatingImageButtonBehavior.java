/*
 * Makes a FloatingImageButton inside a CoordinatorLayout depend on every AppBarLayout sibling, so
 * the layout calls back whenever the app bar moves or changes size. The callback looks up the bar
 * and reports that the button was not changed.
 */
package jp.torvotro.ecapp.ui.widget;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.CoordinatorLayout.Behavior;
import android.view.View;

public class FloatingImageButtonBehavior extends Behavior<FloatingImageButton> {
    /**
     * Returns true when the {@link FloatingImageButton} is anchored to the given {@link
     * AppBarLayout}.
     */
    private boolean isAnchoredToAppBar(
            CoordinatorLayout parent, AppBarLayout appBarLayout, FloatingImageButton child) {
        // The cast assumes the button is a direct child of a CoordinatorLayout; any other layout
        // params throw ClassCastException.
        final CoordinatorLayout.LayoutParams lp = (CoordinatorLayout.LayoutParams) child.getLayoutParams();
        return lp.getAnchorId() == appBarLayout.getId();
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, FloatingImageButton child, View dependency) {
        // Any AppBarLayout counts, whether or not the button is anchored to it.
        return dependsOnAppBar(parent, child, dependency);
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, FloatingImageButton child, View dependency) {
        return updateFromAppBar(parent, child, dependency);
    }

    public boolean dependsOnAppBar(CoordinatorLayout parent, FloatingImageButton child, View dependency) {
        return dependency instanceof AppBarLayout;
    }

    public boolean updateFromAppBar(
            CoordinatorLayout parent, FloatingImageButton child, View dependency) {
        if (dependency instanceof AppBarLayout) {
            AppBarLayout appBarLayout = (AppBarLayout) dependency;
            isAnchoredToAppBar(parent, appBarLayout, child);
        }
        // Returning false tells CoordinatorLayout that the child's size and position were not
        // changed here.
        return false;
    }
}

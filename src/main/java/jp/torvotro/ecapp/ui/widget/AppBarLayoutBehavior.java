/*
 * AppBarLayout behavior that can be created in code or from layout attributes, and differs from
 * its base only in how nested flings are handled.
 */
package jp.torvotro.ecapp.ui.widget;

import android.content.Context;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.util.AttributeSet;
import android.view.View;

public class AppBarLayoutBehavior extends AppBarLayout.Behavior {

    public AppBarLayoutBehavior(){
        super();
    }

    public AppBarLayoutBehavior(Context context, AttributeSet attrs){
        super(context, attrs);
    }

    // フリングは常に未消費として親に渡す
    @Override
    public boolean onNestedFling(CoordinatorLayout coordinatorLayout, AppBarLayout child,
                     View target, float velocityX, float velocityY, boolean consumed) {
        // The incoming consumed value is dropped, so the base class decides as if the scrolling
        // child had not used the fling.
        return super.onNestedFling(coordinatorLayout, child, target, velocityX, velocityY,
                false);
    }

}

/*
 * Swipe-to-refresh container that lets an optional callback decide whether its child can still
 * scroll up. It also paints an overlay drawable, taken from a layout attribute, on top of its
 * content. The drawable is read once when the view is constructed, sized to the whole view in
 * onSizeChanged, and drawn after the normal draw pass.
 */
package jp.torvotro.ecapp.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

import jp.torvotro.ecapp.R;

public class MultiSwipeRefreshLayout extends SwipeRefreshLayout {

    private Drawable overlayDrawable;
    private CanChildScrollUpCallback canScrollUpCallback;

    public MultiSwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public MultiSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Both default-style arguments are zero, so only values from the layout attributes apply.
        final TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.MultiSwipeRefreshLayout, 0, 0);
        overlayDrawable = ta.getDrawable(R.styleable.MultiSwipeRefreshLayout_overlayDrawable);
        if (overlayDrawable != null) {
            overlayDrawable.setCallback(this);
            // A ViewGroup skips its own drawing by default; without this, the overlay would never
            // be painted.
            this.setWillNotDraw(false);
        }
        ta.recycle();
    }

    // カスタムの判定
    // コールバックが設定されていればコールバックによる判定とする
    @Override
    public boolean canChildScrollUp() {
        if (canScrollUpCallback != null) {
            // When the callback returns false, a pull-down gesture can start a refresh.
            return canScrollUpCallback.canSwipeRefreshChildScrollUp();
        } else {
            return super.canChildScrollUp();
        }
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        if (overlayDrawable != null) {
            // Drawn after super, so it sits above the children and the refresh indicator.
            overlayDrawable.draw(canvas);
        }
    }

    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        if (overlayDrawable != null) {
            // Bounds always cover the full view; the overlay gets no bounds here until the first
            // size change.
            overlayDrawable.setBounds(0, 0, width, height);
        }
    }

    public void setCanChildScrollUpCallback(CanChildScrollUpCallback canScrollUpCallback) {
        // Passing null restores the base class's own check.
        this.canScrollUpCallback = canScrollUpCallback;
    }
}

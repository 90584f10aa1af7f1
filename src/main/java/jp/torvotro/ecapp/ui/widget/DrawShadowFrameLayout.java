package jp.torvotro.ecapp.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * FrameLayout that draws a shadow hanging down from its top edge, over its children. The shadow is
 * shadowElevation pixels tall (set through ShadowElevationProperty); zero or below draws none.
 */
public class DrawShadowFrameLayout extends FrameLayout {

    // 影の高さ(px)
    float shadowElevation;

    // 上が薄い黒、下が透明のグラデーション
    private final GradientDrawable shadowDrawable = new GradientDrawable(
            GradientDrawable.Orientation.TOP_BOTTOM,
            new int[]{Color.argb(0x40, 0, 0, 0), Color.TRANSPARENT});

    public DrawShadowFrameLayout(Context context) {
        super(context);
    }

    public DrawShadowFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // The shadow is drawn after the children so it lies on top of them.
        if (shadowElevation > 0) {
            shadowDrawable.setBounds(0, 0, getWidth(), (int) shadowElevation);
            shadowDrawable.draw(canvas);
        }
    }
}

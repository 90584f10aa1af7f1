/*
 * Image view whose measured height can follow its width. Once a positive ratio is set, onMeasure
 * takes the width from the incoming spec and multiplies it by that ratio. Otherwise the normal
 * ImageView measuring is used unchanged.
 */
package jp.torvotro.ecapp.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

// 画像サイズ調整ImageView
// 高さは自動計算せず、幅に設定された比率を掛けた値を利用する
public class AdjustHeightImageView extends ImageView {

    /**
     * Starts at 0.0, which keeps the normal measuring; any value above zero switches to
     * width-based height.
     */
    private double heightRatio;// レイアウトサイズの比率

    public AdjustHeightImageView(Context context) {
        super(context);
    }
    public AdjustHeightImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public double getHeightRatio() {
        return heightRatio;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (heightRatio > 0.0)
        {
            // set the image views size
            final int width = MeasureSpec.getSize(widthMeasureSpec);
            // The cast truncates toward zero; for example, width 720 with ratio 0.5625 gives
            // height 405.
            final int height = (int)(width * heightRatio);
            setMeasuredDimension(width, height);
        }
        else
        {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    public void setHeightRatio(double ratio) {
        // Skipping an equal value avoids an extra layout pass.
        if (ratio != heightRatio) {
            heightRatio = ratio;
            requestLayout();
        }
    }
}

/*
 * Draws one dot per page of a bound ViewPager, filling the current page's dot with base_color and
 * the others with light grey. setViewPager binds a pager that must already have an adapter and
 * installs a TutorialPageChangeListener that is given this view. setCurrentItem moves the pager
 * and the highlighted dot together and redraws. Size is measured from the page count when the
 * parent allows it, and onDraw centres the row of dots both ways.
 */
package jp.torvotro.ecapp.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import jp.torvotro.ecapp.R;

/**
 * Circle indicator.
 */
public class ViewCircleIndicator extends View {
    /**
     * Null until setViewPager is called; while it is null, onDraw draws nothing and measureWidth
     * takes the offered size.
     */
    ViewPager viewPager;
    /**
     * Index of the highlighted dot; onDraw clamps it when it points past the last page.
     */
    int currentPosition;

    public ViewCircleIndicator(Context context) {
        super(context);
    }

    public ViewCircleIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ViewCircleIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Width fits every page's circle at radius 8 (16 wide) with 14 between circles, so that their
     * centres are 30 apart as onDraw puts them, plus horizontal padding and 1. For example 3 pages
     * and no padding give 3*16 + 2*14 + 1 = 77. AT_MOST caps this at the offered size.
     */
    private int measureWidth(int measureSpec) {
        int result;
        int mode = MeasureSpec.getMode(measureSpec);
        int size = MeasureSpec.getSize(measureSpec);

        // Without a bound pager, the page count is unknown, so the offered size is used as is.
        if (mode == MeasureSpec.EXACTLY || viewPager == null) {
            result = size;
        } else {
            int pageCount = viewPager.getAdapter().getCount();
            result = getPaddingLeft() + getPaddingRight()
                    + (pageCount * 2 * 8) + (pageCount - 1) * 14 + 1;
            if (mode == MeasureSpec.AT_MOST) {
                result = Math.min(result, size);
            }
        }
        return result;
    }

    /**
     * Height fits one dot's 16 diameter plus vertical padding and 1; for example, no padding gives
     * 17, capped by AT_MOST.
     */
    private int measureHeight(int measureSpec) {
        int result;
        int mode = MeasureSpec.getMode(measureSpec);
        int size = MeasureSpec.getSize(measureSpec);

        if (mode == MeasureSpec.EXACTLY) {
            result = size;
        } else {
            result = 2 * 8 + getPaddingTop() + getPaddingBottom() + 1;
            if (mode == MeasureSpec.AT_MOST) {
                result = Math.min(result, size);
            }
        }
        return result;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (viewPager == null) {
            return;
        }

        final int count = viewPager.getAdapter().getCount();
        if (count == 0) {
            return;
        }

        // If pages were removed past the stored index, this jumps to the last page and stops;
        // setCurrentItem invalidates, so the next pass draws the corrected dot.
        if (currentPosition >= count) {
            setCurrentItem(count - 1);
            return;
        }

        // A stroke of 1 on a filled paint adds a thin edge around each dot of radius 8.
        Paint paint = new Paint();
        paint.setStrokeWidth(1);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setAntiAlias(true);

        float spacing = 30;
        for(int i=0; i<count; i++){
            // Dot centres are 30 apart and the row is centred; for example, width 77 and 3 dots
            // give (77 - 60)/2 = 8.5, then 38.5 and 68.5.
            float dX = ((getWidth() - (spacing*(count-1) ))/2) + (i*spacing);
            float dY = getHeight() / 2.0f;
            if(currentPosition == i){
                paint.setColor(getResources().getColor(R.color.base_color));
            }
            else{
                paint.setColor(Color.LTGRAY);
            }
            canvas.drawCircle(dX, dY, 8, paint);
        }
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        setMeasuredDimension(measureWidth(widthMeasureSpec), measureHeight(heightMeasureSpec));
    }


    /**
     * Throws IllegalStateException before setViewPager is called; otherwise the pager, the stored
     * index and the drawing all move to the given page.
     */
    public void setCurrentItem(final int currentPosition) {
        if (viewPager == null) {
            throw new IllegalStateException("ViewPager has not been bound.");
        }
        viewPager.setCurrentItem(currentPosition);
        this.currentPosition = currentPosition;
        invalidate();
    }


    public void setViewPager(final ViewPager pager) {
        setViewPager(pager, null);
    }

    public void setViewPager(final ViewPager pager, Button button) {
        // Binding the same pager again does nothing, so its listener is not replaced.
        if (viewPager == pager) {
            return;
        }
        if (viewPager != null) {
            // Clears the old pager's listener so that it stops driving this view.
            viewPager.setOnPageChangeListener(null);
        }
        // On this failure, the old pager stays bound but has already lost its listener.
        if (pager.getAdapter() == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }

        viewPager = pager;
        // button may be null, as it is from the one-argument overload; it is handed to the
        // listener as is.
        viewPager.setOnPageChangeListener(new TutorialPageChangeListener(this, button));
        // invalidate only redraws; it does not start a new layout pass, so the width is not
        // measured again for the new page count here.
        invalidate();
    }
}

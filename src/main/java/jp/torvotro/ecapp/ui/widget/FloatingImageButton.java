/*
 * ImageView subclass with no behavior of its own; its three constructors pass straight to the
 * base, so it can be built in code or inflated with attributes and a default style.
 */
package jp.torvotro.ecapp.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class FloatingImageButton extends ImageView {
    public FloatingImageButton(Context context) {
        super(context);
    }

    public FloatingImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FloatingImageButton(Context context, AttributeSet attrs, int defStyle){
        super(context, attrs, defStyle);
    }
}

/*
 * Clickable vertical row that inflates a two-text layout into itself and exposes a main text and a
 * sub text. initialize adds theme touch feedback and horizontal padding, inflates the row and
 * finds both TextViews. It then reads the starting texts from the textMain and textSub attributes.
 * Every getter and setter works directly on those two views.
 */
package jp.torvotro.ecapp.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import jp.torvotro.ecapp.R;

public class TwoLineTextView extends LinearLayout {
    /**
     * Both are found once in initialize and used by every accessor afterwards.
     */
    private TextView mainText;
    private TextView subText;

    public TwoLineTextView(Context context) {
        // Each constructor chains to the three-argument one, so initialize runs exactly once.
        this(context, null);
    }

    public TwoLineTextView(Context context, AttributeSet attrs){
        this(context, attrs, 0);
    }

    public TwoLineTextView(Context context, AttributeSet attrs, int defStyle){
        super(context, attrs, defStyle);
        this.initialize(context, attrs, defStyle);
    }

    private void initialize(Context context, AttributeSet attrs, int defStyle) {
        setOrientation(VERTICAL);
        this.setClickable(true);
        this.setFocusable(true);
        TypedValue outValue = new TypedValue();
        context.getTheme().resolveAttribute(android.R.attr.selectableItemBackground, outValue, true);
        // The theme's selectable background gives the row its press feedback.
        this.setBackgroundResource(outValue.resourceId);

        int horizontalPadding = this.getResources().getDimensionPixelSize(R.dimen.dimen_large);
        // Runs after the super constructor, so any padding given in XML is replaced.
        setPadding(horizontalPadding, 0, horizontalPadding, 0);

        LayoutInflater inflater
                = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // attachToRoot true adds the inflated children directly under this layout.
        inflater.inflate(R.layout.row_two_line, this, true);

        // These lookups need row_two_line to define text_main and text_sub.
        mainText = (TextView)this.findViewById(R.id.text_main);
        subText = (TextView)this.findViewById(R.id.text_sub);

        // Attributes are read after the views are found, because both setters write into them.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TwoLineTextView, defStyle, 0);
        try {
            // A missing attribute yields null, which shows as empty text.
            setTextMain(typedArray.getString(R.styleable.TwoLineTextView_textMain));
            setTextSub(typedArray.getString(R.styleable.TwoLineTextView_textSub));
        } finally {
            typedArray.recycle();
        }

    }

    public String getTextMain() {
        // TextView text is never null, so empty text gives an empty string.
        return this.mainText.getText().toString();
    }

    public String getTextSub() {
        return this.subText.getText().toString();
    }

    public void setTextMain(int resourceId) {
        // Resolves the string from resources and hands it to the CharSequence overload.
        setTextMain(this.getResources().getString(resourceId));
    }

    public void setTextMain(CharSequence text) {
        this.mainText.setText(text);
    }

    public void setTextSub(int resourceId) {
        setTextSub(this.getResources().getString(resourceId));
    }

    public void setTextSub(CharSequence text) {
        this.subText.setText(text);
    }

}

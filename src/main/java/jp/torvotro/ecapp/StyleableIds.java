package jp.torvotro.ecapp;

/**
 * The styleable attribute arrays of the app's own views, for obtainStyledAttributes. Each array
 * lists R.attr ids in ascending id order, which is the index order the views read them in.
 */
public final class StyleableIds {

    private StyleableIds() {
    }

    // TwoLineTextView: 0 textMain, 1 textSub
    public static final int[] TwoLineTextView = {
            R.attr.textMain,
            R.attr.textSub
    };

    // MultiSwipeRefreshLayout: 0 overlayDrawable
    public static final int[] MultiSwipeRefreshLayout = {
            R.attr.overlayDrawable
    };
}

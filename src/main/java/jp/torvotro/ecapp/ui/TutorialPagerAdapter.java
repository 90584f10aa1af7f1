package jp.torvotro.ecapp.ui;

import android.content.Context;
import android.support.v4.view.bo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * チュートリアル画面のページャーアダプタです。
 */
class TutorialPagerAdapter extends bo {

    private Context context;

    /**
     * The activity argument is not kept; only the context is used to build page views.
     */
    public TutorialPagerAdapter(TutorialActivity activity, Context context) {
        this.context = context;
    }

    @Override
    public int a() {
        return 4;
    }

    @Override
    public boolean a(View view, Object object) {
        return view == (ImageView)object;
    }

    @Override
    public Object a(ViewGroup container, int position) {
        ImageView view = new ImageView(context);
        view.setLayoutParams(
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
        view.setScaleType(ImageView.ScaleType.FIT_XY);
        // Position indexes tutorialImages directly, so every position handed in must be below that
        // array's length.
        view.setImageResource(TutorialActivity.tutorialImages[position]);

        container.addView(view);
        return view;
    }

    @Override
    public void a(ViewGroup container, int position, Object object) {
        // Removes the same ImageView that was added for this position.
        container.removeView((ImageView)object);
    }
}

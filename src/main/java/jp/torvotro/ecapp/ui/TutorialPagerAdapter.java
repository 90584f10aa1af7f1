/*
 * Shows one full-screen image in a pager for each entry of TutorialActivity.tutorialImages. Each
 * page is a new ImageView that serves as both the page view and the page key. That is why
 * isViewFromObject compares by identity and destroyItem removes that same view.
 */
package jp.torvotro.ecapp.ui;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * チュートリアル画面のページャーアダプタです。
 */
class TutorialPagerAdapter extends PagerAdapter {

    private Context context;

    public TutorialPagerAdapter(TutorialActivity activity, Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return TutorialActivity.tutorialImages.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView view = new ImageView(context);
        view.setLayoutParams(
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
        // FIT_XY stretches the image to fill the whole page and ignores its aspect ratio.
        view.setScaleType(ImageView.ScaleType.FIT_XY);
        view.setImageResource(TutorialActivity.tutorialImages[position]);

        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((ImageView)object);
    }
}

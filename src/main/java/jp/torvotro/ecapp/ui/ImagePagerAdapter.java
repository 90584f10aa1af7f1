package jp.torvotro.ecapp.ui;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import jp.torvotro.ecapp.R;

/**
 * 商品画像スライド Adapter
 *
 * 商品画像を Glide を用いて表示する
 */
class ImagePagerAdapter extends PagerAdapter {
    private Context context;
    /// 商品画像URLリスト
    private ArrayList<String> imageUrls;
    /// 現在の画像
    private ImageView currentView;
    final DetailActivity activity;

    /**
     * コンストラクタ
     *
     * @param context コンテキスト
     * @param imageUrls 商品画像URLリスト
     */
    public ImagePagerAdapter(DetailActivity detailActivity, Context context, ArrayList imageUrls) {
        this.activity = detailActivity;
        this.context = context;
        // The list is kept as passed, not copied. Any later change to it must be followed by
        // notifyDataSetChanged.
        this.imageUrls = imageUrls;
    }

    /**
     * Viewページのカウント
     *
     * @return 商品画像枚数
     */
    @Override
    public int getCount() {
        // An empty list gives a pager with no pages.
        return imageUrls.size();
    }

    /**
     * ページの設定
     *
     * @param container ViewPager
     * @param position 指定位置
     * @return 生成した ImageView
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        String url = imageUrls.get(position);

        // A new ImageView is made for every page instantiation and never reused. destroyItem only
        // detaches it.
        ImageView view = new ImageView(context);
        // タグの設定
        view.setTag(R.id.image, position);
        // LayoutParamsの設定 -- MATCH_PARENT
        view.setLayoutParams(new android.view.ViewGroup.LayoutParams(
                android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT));
        // Viewに画像を設定
        Glide.with(context)
                .load(url)
                .placeholder(R.drawable.noimage)
                .centerCrop()
                .crossFade()
                .into(view);
        // Viewを追加
        container.addView(view);
        return view;
    }

    /**
     * 表示画像の削除
     *
     * @param container ViewPager
     * @param position 指定位置
     * @param object オブジェクト
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The cast relies on instantiateItem always returning an ImageView, which it does.
        container.removeView((ImageView) object);
    }

    /**
     * ビューからオブジェクトかどうかの判別
     *
     * @param v ImageView
     * @param obj Object
     * @return true: 同じ false: 同じじゃない
     */
    @Override
    public boolean isViewFromObject(View v, Object obj) {
        // The page key and the view are the same object, so an identity comparison is enough.
        return v == obj;
    }

    /**
     * 表示の更新
     *
     * @param container ViewPager
     * @param position 指定位置
     * @param object Object
     */
    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        // Tracks the page currently shown. The pager calls this again whenever the primary page
        // changes.
        currentView = ((ImageView) object);
    }

}

/*
 * Shared helpers for goods. They map API text and flags to ItemType values and booleans, and read
 * or toggle the favourites kept in the local Goods table through ActiveAndroid queries. They also
 * choose drawable resources for a goods' state rank and a category's level, build the cart page
 * URL on the ApiUrls base, and collect a goods' detail image files.
 */
package jp.torvotro.ecapp.util;

import android.text.TextUtils;

import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;

import java.util.ArrayList;

import jp.torvotro.ecapp.R;
import jp.torvotro.ecapp.api.model.Goods.GoodsInfo;
import jp.torvotro.ecapp.api.model.GoodsImg.GoodsImgInfo;
import jp.torvotro.ecapp.database.model.Category;
import jp.torvotro.ecapp.database.model.Goods;
import jp.torvotro.ecapp.type.ItemType;

/**
 * 商品まわりの共通処理.
 */
public final class GoodsUtils {

    private GoodsUtils() {
    }

    /**
     * The ItemType whose text (toString) equals value, or null for an unknown text.
     */
    public static ItemType findTypeByValue(String value) {
        // Scans every constant in order; TextUtils.equals returns false rather than throwing when
        // value is null.
        for (ItemType type : ItemType.values()) {
            if (TextUtils.equals(type.toString(), value)) {
                return type;
            }
        }
        return null;
    }

    // APIのフラグ値(0:false、それ以外:true)
    public static boolean isTrueFlag(int flag) {
        return flag != 0;
    }

    // お気に入り登録済みの商品かどうか
    public static boolean isFavoriteGoods(String goodsId) {
        // A goods counts as a favourite when at least one Goods row has its id, so duplicate rows
        // still count as one favourite.
        return !new Select().from(Goods.class).where("goods_id = ?", goodsId).execute().isEmpty();
    }

    /**
     * お気に入りを切り替える. Removes the goods when it is a favourite, adds it otherwise.
     *
     * @return true when the goods is a favourite afterwards
     */
    public static boolean toggleFavoriteGoods(String goodsId, String name) {
        // The Delete removes every row with this id at once; name is only stored when a row is
        // added.
        if (isFavoriteGoods(goodsId)) {
            new Delete().from(Goods.class).where("goods_id = ?", goodsId).execute();
            return false;
        }
        Goods goods = new Goods();
        goods.goodsId = goodsId;
        goods.name = name;
        goods.save();
        return true;
    }

    // 商品の状態ランクのアイコン(ランクが無い・不明なら 0: 表示なし)
    public static int iconForGoods(GoodsInfo goodsInfo) {
        String rank = goodsInfo.getStateRank();
        // This check must come before the switch, because switching on a null String throws
        // NullPointerException.
        if (rank == null) {
            return 0;
        }
        // The match is case-sensitive, so "n" or an empty rank falls to default just like an
        // unknown letter.
        switch (rank) {
            case "N":
                return R.drawable.icon_rank_n;
            case "S":
                return R.drawable.icon_rank_s;
            case "A":
                return R.drawable.icon_rank_a;
            case "B":
                return R.drawable.icon_rank_b;
            case "C":
                return R.drawable.icon_rank_c;
            default:
                return 0;
        }
    }

    // カテゴリのタブアイコン(階層ごと)
    public static int iconForCategory(Category category) {
        // Any other type, including null, falls through to the top-level category selector.
        if (category.type == ItemType.TYPE_TYPE) {
            return R.drawable.selector_btn_type;
        } else if (category.type == ItemType.TYPE_SUB_CATEGORY) {
            return R.drawable.selector_btn_sub_category;
        }
        return R.drawable.selector_btn_category;
    }

    // 商品をカートに入れるページのURL(ApiUrls と同じベース) GET cart : goods_id; answers HTML
    public static String cartUrl(String goodsId) {
        // Built on ApiUrls.builder, so it follows the same ecapp.api.base setting as every API
        // URL.
        return ApiUrls.builder("cart")
                .appendQueryParameter("goods_id", goodsId)
                .build().toString();
    }

    // 詳細画像のURL(空のものを除き、順番どおり)
    public static ArrayList<String> collectImageUrls(GoodsImgInfo imgInfo) {
        ArrayList<String> urls = new ArrayList<>();
        String[] files = {
                imgInfo.getImageFile1(),
                imgInfo.getImageFile2(),
                imgInfo.getImageFile3(),
                imgInfo.getImageFile4(),
                imgInfo.getImageFile5()
        };
        // Empty or null files are skipped without leaving gaps: with file 1 empty and files 2 and
        // 3 set, the list holds file 2 then file 3.
        for (String file : files) {
            if (!TextUtils.isEmpty(file)) {
                urls.add(file);
            }
        }
        return urls;
    }
}

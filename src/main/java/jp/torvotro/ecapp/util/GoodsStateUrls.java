package jp.torvotro.ecapp.util;

import android.net.Uri;
import android.text.TextUtils;

/**
 * 商品状態ページのURL. Lives under the same base setting as ApiUrls.
 */
public final class GoodsStateUrls {

    private GoodsStateUrls() {
    }

    // GET goods/state : goods_id, member_id (left out while no member id is stored); answers HTML
    public static String buildBasicUrl(String memberId, String goodsId) {
        Uri.Builder builder = ApiUrls.builder("goods/state")
                .appendQueryParameter("goods_id", goodsId);
        if (!TextUtils.isEmpty(memberId)) {
            builder.appendQueryParameter("member_id", memberId);
        }
        return builder.build().toString();
    }
}

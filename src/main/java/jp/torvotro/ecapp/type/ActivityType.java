package jp.torvotro.ecapp.type;

/**
 * ブランド・カテゴリ選択画面の呼び出し元.
 */
public enum ActivityType {
    // 検索からの利用
    TYPE_SEARCH,
    // お気に入りからの利用
    TYPE_FAVORITE,
    // 商品詳細からの利用
    TYPE_DETAIL,
    // 通知登録からの利用
    TYPE_NOTIFICATION
}

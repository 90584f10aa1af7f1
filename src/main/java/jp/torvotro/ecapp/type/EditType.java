package jp.torvotro.ecapp.type;

/**
 * 編集画面で扱うリストの種別.
 */
public enum EditType {
    // お気に入りブランド
    TYPE_BRAND,
    // お気に入りカテゴリ
    TYPE_CATEGORY,
    // 入荷通知
    TYPE_NOTIFICATION
}

package jp.torvotro.ecapp.type;

/**
 * ブランド・カテゴリの階層種別.
 * value is the "type" text of BrandCategory JSON; toString() returns it, and
 * GoodsUtils.findTypeByValue reads it back (ItemTypeSerializer stores this text).
 */
public enum ItemType {
    // ブランド
    TYPE_BRAND("brand"),
    // カテゴリ
    TYPE_CATEGORY("category"),
    // サブカテゴリ
    TYPE_SUB_CATEGORY("category2"),
    // シリーズ
    TYPE_SERIES("series"),
    // 種別
    TYPE_TYPE("type");

    private final String value;

    ItemType(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return value;
    }
}

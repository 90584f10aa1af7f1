/*
 * ActiveAndroid type serializer that stores an ItemType as the text of its toString() and rebuilds
 * it with GoodsUtils.findTypeByValue; null stays null in both directions.
 */
package jp.torvotro.ecapp.database.serializer;

import com.activeandroid.serializer.TypeSerializer;

import jp.torvotro.ecapp.type.ItemType;
import jp.torvotro.ecapp.util.GoodsUtils;

public final class ItemTypeSerializer extends TypeSerializer {

    public String toStringValue(Object value) {
        return (value == null) ? null : value.toString();
    }

    public ItemType toItemType(Object value) {
        // A value only survives storage if findTypeByValue maps that same text back to the type.
        return (value == null) ? null : GoodsUtils.findTypeByValue((String) value);
    }

    @Override
    public Class<?> getDeserializedType() {
        return ItemType.class;
    }

    @Override
    public Class<?> getSerializedType() {
        return String.class;
    }

    @Override
    public Object serialize(Object value) {
        return toStringValue(value);
    }

    @Override
    public Object deserialize(Object value) {
        return toItemType(value);
    }

}

/*
 * ActiveAndroid type serializer that stores a Boolean as the Integer 1 or 0 and reads it back as
 * true for any nonzero integer, so 1 and 5 both give true; null passes through unchanged in both
 * directions.
 */
package jp.torvotro.ecapp.database.serializer;

import com.activeandroid.serializer.TypeSerializer;

public final class BooleanSerializer extends TypeSerializer {

    public Integer toInteger(Object value) {
        return (value == null) ? null : (Boolean) value ? 1 : 0;
    }

    public Boolean toBoolean(Object value) {
        return (value == null) ? null : (Integer) value != 0;
    }

    @Override
    public Class<?> getDeserializedType() {
        return Boolean.class;
    }

    @Override
    public Class<?> getSerializedType() {
        return Integer.class;
    }

    @Override
    public Object serialize(Object value) {
        return toInteger(value);
    }

    @Override
    public Object deserialize(Object value) {
        return toBoolean(value);
    }

}

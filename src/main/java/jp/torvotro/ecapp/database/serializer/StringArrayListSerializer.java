/*
 * ActiveAndroid type serializer that stores an ArrayList as one comma-joined string and splits it
 * back into a list, so ["a","b"] is saved as "a,b" and read back as ["a","b"]; null passes through
 * unchanged.
 */
package jp.torvotro.ecapp.database.serializer;

import android.text.TextUtils;

import com.activeandroid.serializer.TypeSerializer;

import java.util.ArrayList;
import java.util.Arrays;

public final class StringArrayListSerializer extends TypeSerializer {

    public String toCsv(Object value) {
        return (value == null) ? null : TextUtils.join(",", (ArrayList) value);
    }

    public ArrayList fromCsv(Object value) {
        // Arrays.asList is fixed-size, so its result is copied into a growable ArrayList.
        return (value == null) ? null :
               new ArrayList(Arrays.asList(TextUtils.split((String) value, ",")));
    }

    @Override
    public Class<?> getDeserializedType() {
        return ArrayList.class;
    }

    @Override
    public Class<?> getSerializedType() {
        return String.class;
    }

    @Override
    public Object serialize(Object value) {
        return toCsv(value);
    }

    @Override
    public Object deserialize(Object value) {
        return fromCsv(value);
    }

}

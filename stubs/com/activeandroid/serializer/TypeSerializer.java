// Stand-in for ActiveAndroid's TypeSerializer: a small working replacement written for this
// project; the real library is not served.
package com.activeandroid.serializer;

/**
 * Converts a field type the database does not store natively (getDeserializedType) to one it
 * does (getSerializedType) and back. Registered through the manifest meta-data AA_SERIALIZERS.
 */
public abstract class TypeSerializer {

    public abstract Class<?> getDeserializedType();

    public abstract Class<?> getSerializedType();

    public abstract Object serialize(Object data);

    public abstract Object deserialize(Object data);
}

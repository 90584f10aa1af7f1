// Stand-in for ActiveAndroid's table mapping: a small working replacement written for this
// project; the real library is not served.
package com.activeandroid;

import android.content.ContentValues;
import android.database.Cursor;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.serializer.TypeSerializer;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The table of one Model class: its @Table name and @Column fields (declared on the class and its
 * superclasses up to Model), plus the auto id column "Id". The table is created (if it does not
 * exist) the first time the class is used after ActiveAndroid.initialize. Values always go to
 * SQLite as bound parameters.
 */
public final class TableInfo {

    static final String ID = "Id";

    private final Class<? extends Model> type;
    private final String name;
    private final List<Field> fields = new ArrayList<Field>();

    private TableInfo(Class<? extends Model> type) {
        this.type = type;
        this.name = type.getAnnotation(Table.class).name();
        for (Class<?> c = type; c != Model.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (field.isAnnotationPresent(Column.class)) {
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
        }
    }

    /** The table of the class, created in the database on first use. */
    public static TableInfo of(Class<? extends Model> type) {
        synchronized (ActiveAndroid.class) {
            TableInfo info = ActiveAndroid.tables.get(type);
            if (info == null) {
                info = new TableInfo(type);
                info.create();
                ActiveAndroid.tables.put(type, info);
            }
            return info;
        }
    }

    private void create() {
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(name)
                .append(" (").append(ID).append(" INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Field field : fields) {
            sql.append(", ").append(columnName(field)).append(' ')
                    .append(sqlType(storedType(field.getType())));
        }
        ActiveAndroid.database.execSQL(sql.append(')').toString());
    }

    /** Inserts the model as a new row, or updates its row once it has an id. */
    void save(Model model) {
        ContentValues values = new ContentValues();
        for (Field field : fields) {
            Object value = plain(serialize(field.getType(), get(field, model)));
            String column = columnName(field);
            if (value == null) {
                values.putNull(column);
            } else if (value instanceof Long) {
                values.put(column, (Long) value);
            } else if (value instanceof Double) {
                values.put(column, (Double) value);
            } else {
                values.put(column, (String) value);
            }
        }
        if (model.id == null) {
            model.id = ActiveAndroid.database.insertOrThrow(name, null, values);
        } else {
            ActiveAndroid.database.update(name, values, ID + " = ?",
                    new String[]{String.valueOf(model.id)});
        }
    }

    /** Rows matching the clause (null for all), loaded as model objects. */
    public <T extends Model> List<T> select(String where, Object[] args, String groupBy,
                                            String orderBy, String limit) {
        Cursor cursor = ActiveAndroid.database.query(false, name, null, where, bindArgs(args),
                groupBy, null, orderBy, limit);
        List<T> result = new ArrayList<T>();
        try {
            while (cursor.moveToNext()) {
                result.add(this.<T>load(cursor));
            }
        } finally {
            cursor.close();
        }
        return result;
    }

    /** Deletes the rows matching the clause (null for all). */
    public void delete(String where, Object[] args) {
        ActiveAndroid.database.delete(name, where, bindArgs(args));
    }

    @SuppressWarnings("unchecked")
    private <T extends Model> T load(Cursor cursor) {
        T model;
        try {
            model = (T) type.newInstance();
        } catch (InstantiationException | IllegalAccessException e) {
            throw new IllegalStateException(type.getName(), e);
        }
        model.id = cursor.getLong(cursor.getColumnIndexOrThrow(ID));
        for (Field field : fields) {
            int index = cursor.getColumnIndexOrThrow(columnName(field));
            Class<?> fieldType = field.getType();
            Object value = read(cursor, index, storedType(fieldType));
            TypeSerializer serializer = ActiveAndroid.serializers.get(fieldType);
            if (serializer != null) {
                value = serializer.deserialize(value);
            }
            // A NULL column leaves a primitive field at its default.
            if (value != null || !fieldType.isPrimitive()) {
                set(field, model, value);
            }
        }
        return model;
    }

    private static String columnName(Field field) {
        return field.getAnnotation(Column.class).name();
    }

    /** The type a field is stored as: its serializer's type, or its own when stored natively. */
    private static Class<?> storedType(Class<?> fieldType) {
        TypeSerializer serializer = ActiveAndroid.serializers.get(fieldType);
        Class<?> stored = (serializer != null) ? serializer.getSerializedType() : fieldType;
        if (stored == String.class || stored == Date.class
                || stored == int.class || stored == Integer.class
                || stored == long.class || stored == Long.class
                || stored == boolean.class || stored == Boolean.class
                || stored == double.class || stored == Double.class
                || stored == float.class || stored == Float.class) {
            return stored;
        }
        throw new IllegalArgumentException("No serializer registered for " + fieldType.getName());
    }

    private static String sqlType(Class<?> stored) {
        if (stored == String.class) {
            return "TEXT";
        }
        if (stored == double.class || stored == Double.class
                || stored == float.class || stored == Float.class) {
            return "REAL";
        }
        return "INTEGER";
    }

    private static Object read(Cursor cursor, int index, Class<?> stored) {
        if (cursor.isNull(index)) {
            return null;
        }
        if (stored == String.class) {
            return cursor.getString(index);
        }
        if (stored == int.class || stored == Integer.class) {
            return cursor.getInt(index);
        }
        if (stored == long.class || stored == Long.class) {
            return cursor.getLong(index);
        }
        if (stored == boolean.class || stored == Boolean.class) {
            return cursor.getInt(index) != 0;
        }
        if (stored == double.class || stored == Double.class) {
            return cursor.getDouble(index);
        }
        if (stored == float.class || stored == Float.class) {
            return cursor.getFloat(index);
        }
        return new Date(cursor.getLong(index));
    }

    private static Object serialize(Class<?> type, Object value) {
        TypeSerializer serializer = ActiveAndroid.serializers.get(type);
        return (serializer != null) ? serializer.serialize(value) : value;
    }

    /** A stored value as SQLite takes it: Long (whole numbers, booleans 0/1, dates in epoch
     * millis), Double, String, or null. */
    private static Object plain(Object value) {
        if (value == null || value instanceof String) {
            return value;
        }
        if (value instanceof Boolean) {
            return ((Boolean) value) ? 1L : 0L;
        }
        if (value instanceof Date) {
            return ((Date) value).getTime();
        }
        if (value instanceof Double || value instanceof Float) {
            return ((Number) value).doubleValue();
        }
        if (value instanceof Integer || value instanceof Long) {
            return ((Number) value).longValue();
        }
        throw new IllegalArgumentException("Cannot store " + value.getClass().getName());
    }

    /** Query arguments as bound parameters, converted like stored values. */
    private static String[] bindArgs(Object[] args) {
        if (args == null || args.length == 0) {
            return null;
        }
        String[] result = new String[args.length];
        for (int i = 0; i < args.length; i++) {
            Object value = (args[i] == null) ? null : plain(serialize(args[i].getClass(), args[i]));
            result[i] = (value == null) ? null : String.valueOf(value);
        }
        return result;
    }

    private static Object get(Field field, Model model) {
        try {
            return field.get(model);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(field.getName(), e);
        }
    }

    private static void set(Field field, Model model, Object value) {
        try {
            field.set(model, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(field.getName(), e);
        }
    }
}

// Stand-in for ActiveAndroid's ActiveAndroid entry point: a small working replacement written for
// this project; the real library is not served.
package com.activeandroid;

import android.content.Context;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;

import com.activeandroid.serializer.TypeSerializer;

import java.util.HashMap;
import java.util.Map;

/**
 * Opens the app's database and holds the registered serializers. The manifest meta-data names the
 * database (AA_DB_NAME, default "Application.db"), its version (AA_DB_VERSION, default 1) and the
 * serializer classes (AA_SERIALIZERS, comma separated). Tables are created when first used.
 */
public final class ActiveAndroid {

    static SQLiteDatabase database;
    static final Map<Class<?>, TypeSerializer> serializers = new HashMap<Class<?>, TypeSerializer>();
    static final Map<Class<?>, TableInfo> tables = new HashMap<Class<?>, TableInfo>();

    private ActiveAndroid() {
    }

    /** Starts fresh: closes a database opened before and forgets its tables and serializers. */
    public static synchronized void initialize(Context context) {
        if (database != null) {
            database.close();
            database = null;
        }
        serializers.clear();
        tables.clear();

        Bundle meta = readMetaData(context);
        String name = "Application.db";
        int version = 1;
        if (meta != null) {
            if (meta.get("AA_DB_NAME") != null) {
                name = String.valueOf(meta.get("AA_DB_NAME"));
            }
            if (meta.get("AA_DB_VERSION") != null) {
                version = Integer.parseInt(String.valueOf(meta.get("AA_DB_VERSION")).trim());
            }
            if (meta.get("AA_SERIALIZERS") != null) {
                for (String className : String.valueOf(meta.get("AA_SERIALIZERS")).split(",")) {
                    TypeSerializer serializer = newSerializer(className.trim());
                    serializers.put(serializer.getDeserializedType(), serializer);
                }
            }
        }

        database = context.openOrCreateDatabase(name, Context.MODE_PRIVATE, null);
        database.setVersion(version);
    }

    public static void beginTransaction() {
        database.beginTransaction();
    }

    public static void setTransactionSuccessful() {
        database.setTransactionSuccessful();
    }

    public static void endTransaction() {
        database.endTransaction();
    }

    private static Bundle readMetaData(Context context) {
        try {
            return context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA)
                    .metaData;
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static TypeSerializer newSerializer(String className) {
        try {
            return (TypeSerializer) Class.forName(className).newInstance();
        } catch (ClassNotFoundException | InstantiationException | IllegalAccessException e) {
            throw new IllegalStateException("AA_SERIALIZERS: " + className, e);
        }
    }
}

/*
 * Turns any object into indented JSON for logging, through one Gson instance built once with
 * pretty printing.
 */
package jp.torvotro.ecapp.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * ログ出力用の整形済み JSON.
 */
public final class JsonPrinter {

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    private JsonPrinter() {
    }

    public static String toPrettyJson(Object object) {
        return GSON.toJson(object);
    }
}

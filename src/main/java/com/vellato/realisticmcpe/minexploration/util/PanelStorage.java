/*
 * Static string get and put over the app's private preferences file, opened anew on each call.
 */
package com.vellato.realisticmcpe.minexploration.util;

import android.content.Context;

/**
 * Keeps strings, such as the panel config JSON, in the SharedPreferences file "PREFERENCES" that
 * also holds the "premium" flag.
 */
public class PanelStorage {

    private static final String FILE = "PREFERENCES";

    /** Returns the string stored under key, or null when nothing is stored. */
    public static String read(Context context, String key) {
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE).getString(key, null);
    }

    public static void write(Context context, String key, String value) {
        // apply updates memory at once and writes to disk in the background, so a read right after
        // sees the new value.
        context.getSharedPreferences(FILE, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}

/*
 * Wraps the private preferences file named "priretix". Reads go straight to SharedPreferences, and
 * writes are chained through Editor.putValue and take effect only when apply is called.
 * getInstance builds a new wrapper each time.
 */
package com.priretix.app.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's shared preferences. An absent string reads as "".
 */
public class SPUtil {
    private final SharedPreferences mPreferences;

    private SPUtil(Context context) {
        // Android returns one shared SharedPreferences object per name in a process, so separate
        // wrappers see the same data.
        mPreferences = context.getSharedPreferences("priretix", Context.MODE_PRIVATE);
    }

    public static SPUtil getInstance(Context context) {
        return new SPUtil(context);
    }

    public SharedPreferences get() {
        return mPreferences;
    }

    public String getString(String key) {
        return mPreferences.getString(key, "");
    }

    public boolean contains(String key) {
        return mPreferences.contains(key);
    }

    /**
     * Each call starts a fresh editor; values put but never applied are discarded.
     */
    public Editor edit() {
        return new Editor(mPreferences.edit());
    }

    public static class Editor {
        private final SharedPreferences.Editor mEditor;

        Editor(SharedPreferences.Editor editor) {
            mEditor = editor;
        }

        public Editor putValue(String key, String value) {
            mEditor.putString(key, value);
            return this;
        }

        public Editor putValue(String key, int value) {
            mEditor.putInt(key, value);
            return this;
        }

        public void apply() {
            // Updates memory at once and writes to disk in the background.
            mEditor.apply();
        }
    }
}

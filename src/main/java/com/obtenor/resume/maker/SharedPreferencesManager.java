/*
 * Keeps one counter in a private preferences file. updateAppPermissionCount reads the current
 * value and stores it plus one, and getAppPermissionCount reads it back.
 */
package com.obtenor.resume.maker;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Remembers how many storage permission requests the user has answered, so a later refusal can
 * offer the app settings page instead.
 */
public class SharedPreferencesManager {

    private static final String PREFS_NAME = "permission_prefs";
    private static final String KEY_APP_PERMISSION_COUNT = "app_permission_count";

    private final SharedPreferences preferences;

    public SharedPreferencesManager(Context context) {
        preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public int getAppPermissionCount() {
        // Returns 0 until the first update has been stored.
        return preferences.getInt(KEY_APP_PERMISSION_COUNT, 0);
    }

    public void updateAppPermissionCount() {
        // apply writes to disk in the background but updates the in-memory value at once. A get
        // that follows straight after already sees the new count, for example 3 after 2.
        preferences.edit().putInt(KEY_APP_PERMISSION_COUNT, getAppPermissionCount() + 1).apply();
    }
}

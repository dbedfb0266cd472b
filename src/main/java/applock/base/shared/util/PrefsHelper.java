package applock.base.shared.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings, kept as strings in its shared preferences.
 */
public class PrefsHelper {
    private static final String PREFS_NAME = "whatsappchatlocker";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    // "0" when the key was never saved.
    public static String getPreference(Context context, String key) {
        return prefs(context).getString(key, "0");
    }

    public static void savePreference(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }
}

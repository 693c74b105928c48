package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import kotlin.text.StringsKt;

/**
 * Reads and writes string values in the "default" shared preferences.
 */
public final class PrefsStore {

    public static final PrefsStore instance = new PrefsStore();

    private PrefsStore() {
    }

    private static SharedPreferences prefs;

    private SharedPreferences getPrefs(Context context) {
        if (prefs == null) {
            // Cached statically, so the first caller's Context opens the file; later contexts are
            // ignored.
            prefs = context.getSharedPreferences("default", Context.MODE_PRIVATE);
        }
        return prefs;
    }

    // Returns "1" when the key is not stored, and null for a blank key.
    public final String getString(String key, Context context) {
        if (!StringsKt.isBlank(key)) {
            return getPrefs(context).getString(key, "1");
        }
        return null;
    }

    // Only non-blank values are stored.
    public final void putString(String key, String value, Context context) {
        // A rejected or null value writes nothing, so any earlier value for the key stays.
        if (value != null && !StringsKt.isBlank(value)) {
            SharedPreferences.Editor edit = getPrefs(context).edit();
            edit.putString(key, value);
            // commit() blocks until the write finishes.
            edit.commit();
        }
    }
}

/*
 * Wraps a SharedPreferences instance, translating each caller key through AppState.toPrefKey and
 * decoding stored strings with AppState.decodeValue on read. prefs must be set before any call and
 * before an Editor is constructed, because Editor's constructor calls prefs.edit(). removeKey also
 * needs the editor field set.
 */
package app.analytics;

import android.content.SharedPreferences;

public class PrefsStore {

    public SharedPreferences prefs;
    public Editor editor;

    /**
     * Returns defVal for a null or empty key, an untranslatable key, a missing or empty stored
     * value, or any exception; only a non-empty stored string is decoded and returned.
     */
    public final String getString(String key, String defVal) {
        try {
            if (key != null && !key.isEmpty()) {
                String actualKey = AppState.toPrefKey(key);

                if (actualKey != null) {
                    String value = prefs.getString(actualKey, null);

                    if (value != null && !value.isEmpty()) {
                        value = AppState.decodeValue(value);
                        return value;
                    }
                }
            }
        } catch (Exception e) {
            Logger3.log('E', "Could not get boolean value from preferences object. Exception::" + e.getLocalizedMessage());
        }

        return defVal;
    }

    public final boolean containsKey(String key) {
        if (key != null && !key.isEmpty()) {
            String actualKey = AppState.toPrefKey(key);
            if (actualKey != null && prefs.contains(actualKey)) {
                return true;
            }
        }
        return false;
    }

    public final void removeKey(String key) {
        if (key != null && !key.isEmpty() && editor != null) {
            if (!key.isEmpty() && containsKey(key)) {
                // The removal uses the translated key, and apply() runs even when nothing was
                // removed, saving asynchronously.
                editor.editor.remove(AppState.toPrefKey(key));
            }
            editor.editor.apply();
        }
    }

    public final class Editor {

        public SharedPreferences.Editor editor = null;

        // create new editor
        public Editor() {
            editor = prefs.edit();
        }
    }
}

/*
 * Writes one value of a supported type under a key. The SharedPreferences setter is chosen from
 * the value's runtime type, and each change is applied through the androidx edit helper.
 */
package app.ui.util

import android.content.SharedPreferences
import android.util.Base64
import androidx.core.content.edit
import java.util.Date

internal fun SharedPreferences.putPreference(key: String, value: Any?) {
    when (value) {
        is String, null -> {
            // A null value goes through putString, which removes the key.
            return edit { putString(key, value as String?) }
        }
        is Int -> {
            return edit { putInt(key, value) }
        }
        is Boolean -> {
            return edit { putBoolean(key, value) }
        }
        is Float -> {
            return edit { putFloat(key, value) }
        }
        is Long -> {
            return edit { putLong(key, value) }
        }
        is Date -> {
            // A Date is stored as epoch milliseconds, so it must be read back with getLong.
            return edit { putLong(key, value.time) }
        }
        is ByteArray -> {
            return edit { putString(key, Base64.encodeToString(value, Base64.NO_WRAP)) }
        }
        else -> {
            // Any other type, such as Double, throws.
            throw UnsupportedOperationException("Not yet implemented")
        }
    }
}

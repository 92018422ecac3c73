package tcf

import android.content.Context
import android.preference.PreferenceManager

/**
 * The IAB TCF v2 keys a consent platform keeps in the default shared preferences (all named
 * IABTCF_..., publisher restrictions one key per purpose).
 */
@Suppress("DEPRECATION")
class ConsentHelper(@JvmField val context: Context) {

    // Drops every stored v2 value, so apps and SDKs reading IABTCF_ keys see no consent.
    fun clear() {
        val prefs = PreferenceManager.getDefaultSharedPreferences(context)
        val editor = prefs.edit()
        prefs.all.keys.filter { it.startsWith(PREFIX) }.forEach { editor.remove(it) }
        editor.apply()
    }

    private companion object {
        const val PREFIX = "IABTCF_"
    }
}

package tcf

import android.content.Context
import android.preference.PreferenceManager

/**
 * The IAB TCF v1.1 values (and the Google Ads flag stored beside them) that a v1 consent string
 * leaves in the default shared preferences.
 */
@Suppress("DEPRECATION")
class LegacyConsentReset(private val context: Context) {

    // Removes them, so a choice saved without a v1 string keeps no v1 consent from before.
    fun reset() {
        val editor = PreferenceManager.getDefaultSharedPreferences(context).edit()
        KEYS.forEach { editor.remove(it) }
        editor.apply()
    }

    private companion object {
        val KEYS = listOf(
            "IABConsent_ConsentString",
            "IABConsent_ParsedVendorConsents",
            "IABConsent_ParsedPurposeConsents",
            "IABConsent_SubjectToGDPR",
            "IubendaCMP_GoogleADsPersonalized",
        )
    }
}

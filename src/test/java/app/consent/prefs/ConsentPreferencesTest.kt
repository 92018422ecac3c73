/*
 * Checks that a stored CMP choice writes the IAB TCF keys to the default preferences, and that a
 * later choice with no TCF data removes them while the timestamp and raw JSON are still replaced
 * and every save notifies the listeners.
 */
package app.consent.prefs

import android.preference.PreferenceManager
import cmp.CmpHost
import com.iubenda.iab.b_2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * android.preference.PreferenceManager is deprecated.
 */
@Suppress("DEPRECATION")
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ConsentPreferencesTest {

    // A later choice without a consent string withdraws the stored TCF v2 consent.
    @Test
    fun choiceWithoutConsentStringDropsStoredConsent() {
        val app = RuntimeEnvironment.getApplication()
        // ConsentPreferences keeps static state, so its context and CMP host are set before any
        // save.
        ConsentPreferences.context = app
        ConsentPreferences.cmpHost = CmpHost(app)
        var changes = 0
        val listener = b_2 { changes++ }
        // The counter shows how many times the listeners are told of a change.
        ConsentPreferences.listeners[listener] = true
        val prefs = PreferenceManager.getDefaultSharedPreferences(app)

        ConsentPreferences.saveConsent(
            """{"tcfv2":"CPv2","tcfv2InAppTCData":{"tcString":"CPv2","gdprApplies":true,"purpose":{"consents":"1111111111"}}}""",
            1L,
        )
        assertEquals("1111111111", prefs.getString("IABTCF_PurposeConsents", ""))
        // The -1 default would show the key missing; true is stored as 1.
        assertEquals(1, prefs.getInt("IABTCF_gdprApplies", -1))

        ConsentPreferences.saveConsent("{}", 2L)
        assertFalse(prefs.contains("IABTCF_PurposeConsents"))
        assertFalse(prefs.contains("IABTCF_TCString"))
        assertEquals(2L, prefs.getLong("IubendaCMP_Consent_Timestamp", 0))
        assertEquals("{}", prefs.getString("IubendaCMP_Preferences", null))
        // Two saves, two notifications.
        assertEquals(2, changes)
    }
}

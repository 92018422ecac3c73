/*
 * Adjusts the data a consent screen submits before handing it to the base submit. When the
 * general-terms entry is missing or empty, it inserts one marked not granted. When that entry
 * holds a granted consent, it sets "lang" to "it".
 */
package app.nss.events

import com.gigya.android.sdk.nss.bloc.events.NssScreenEvents
import com.gigya.android.sdk.nss.bloc.events.ScreenSubmitModel

class ConsentScreenEvents : NssScreenEvents() {

    override fun submit(screen: ScreenSubmitModel) {

        val params = screen.screenData()
        val preferences = params?.get("preferences") as? MutableMap<String, Any?>
        val terms = preferences?.get("terms") as? MutableMap<String, Any?>
        val general = terms?.get("GENERALE_01_CondizioniGeneraliGEDI") as? MutableMap<String, Any?>
        // A missing entry or a non-Boolean value counts as not granted.
        val isConsentGranted = general?.get("isConsentGranted") as? Boolean ?: false

        if (general == null || general.isEmpty()) {
            // No consent entry was submitted: add one that is not granted.
            val generalInfo = mutableMapOf(
                "isConsentGranted" to isConsentGranted
            )
            val terms = mutableMapOf(
                "GENERALE_01_CondizioniGeneraliGEDI" to generalInfo
            )

            val preferences = mutableMapOf(
                "terms" to terms
            )

            // This replaces the whole preferences map, so any other preferences or terms it held
            // are dropped. If the screen data is null, nothing is written.
            params?.put("preferences", preferences)
        }
        else {
            // An entry that exists but is not granted leaves the data unchanged.
            if(isConsentGranted)
                params?.put("lang", "it")
        }

        // Carry on with submission.
        super.submit(screen)
    }
}

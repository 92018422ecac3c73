package app.consent.repository

import android.content.Context
import it.garsatix.radiodeejay.presentation.ui.MainActivity
import functions.h_2

interface CmpRepository {
    fun initialize(applicationContext: Context)
    fun setActivity(activity: MainActivity)
    fun isConsentRequired(): Boolean
    fun hasConsent(): Boolean
    /**
     * Returns an h_2 of Boolean, unlike the single-value hasConsent check.
     */
    fun consentStatus(): h_2<Boolean>
    fun showBanner(audioTitle: String?)
    fun getConsentLanguage(): String
}

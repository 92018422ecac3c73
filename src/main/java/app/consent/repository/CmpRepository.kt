package app.consent.repository

import android.content.Context
import it.garsatix.radiodeejay.presentation.ui.MainActivity
import kotlinx.coroutines.flow.Flow

interface CmpRepository {
    fun initialize(applicationContext: Context)
    fun setActivity(activity: MainActivity)
    fun isConsentRequired(): Boolean
    fun hasConsent(): Boolean
    /**
     * Returns a Flow of Boolean, unlike the single-value hasConsent check.
     */
    fun consentStatus(): Flow<Boolean>
    fun showBanner(audioTitle: String?)
    fun getConsentLanguage(): String
}

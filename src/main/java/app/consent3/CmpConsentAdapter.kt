/*
 * Implements CmpRepository by forwarding each call to one CmpSource method and keeps no state of
 * its own, so every result reflects the source at the moment of the call.
 */
package app.consent3

import android.content.Context
import app.consent.repository.CmpRepository
import cmp.CmpSource
import it.garsatix.radiodeejay.presentation.ui.MainActivity
import kotlinx.coroutines.flow.Flow

class CmpConsentAdapter(
    private val cmpSource: CmpSource
) : CmpRepository {

    override fun initialize(context: Context) =
        cmpSource.openConsentSettings(context)

    override fun getConsentLanguage(): String = cmpSource.getConsentString2()

    override fun setActivity(activity: MainActivity) = cmpSource.askConsent(activity)

    /**
     * Negates the source's flag, and hasConsent below negates it again, so hasConsent returns
     * exactly cmpSource.hasConsent().
     */
    override fun isConsentRequired(): Boolean = !cmpSource.hasConsent()

    // Consent is held when the CMP no longer asks for it.
    override fun hasConsent(): Boolean = !isConsentRequired()

    override fun consentStatus(): Flow<Boolean> = cmpSource.getConsentState()

    /**
     * The possibly null language is passed unchanged to configure.
     */
    override fun showBanner(consentLanguage: String?) =
        cmpSource.configure(consentLanguage)
}

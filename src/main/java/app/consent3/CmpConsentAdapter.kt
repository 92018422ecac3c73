package app.consent3

import android.content.Context
import app.consent.repository.CmpRepository
import it.garsatix.radiodeejay.presentation.ui.MainActivity
import kotlinx.coroutines.flow.Flow

/**
 * Every call is forwarded to cmpSource unchanged; only hasConsent adds logic, by negating
 * isConsentRequired.
 */
class CmpConsentAdapter(
    private val cmpSource: CmpSource
) : CmpRepository {

    override fun initialize(context: Context) =
        cmpSource.initialize(context)

    override fun getConsentLanguage(): String = cmpSource.getConsentLanguage()

    override fun setActivity(activity: MainActivity) = cmpSource.setActivity(activity)

    override fun isConsentRequired(): Boolean = cmpSource.isConsentRequired()

    // Consent is held when the CMP no longer asks for it.
    override fun hasConsent(): Boolean = !cmpSource.isConsentRequired()

    /**
     * Unlike the one-off read in hasConsent, this reports consent changes over time.
     */
    override fun isConsentGranted(): Flow<Boolean> = cmpSource.isConsentGranted()

    override fun showBanner(consentLanguage: String) =
        cmpSource.showBanner(consentLanguage)
}

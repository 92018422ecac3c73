package app.consent.impl

import android.content.Context
import app.consent.repository.CmpRepository
import app.playback.contract.PlayerServiceHost
import it.garsatix.radiodeejay.presentation.ui.MainActivity
import kotlinx.coroutines.flow.Flow

/**
 * Adapts CmpRepository to PlayerServiceHost. Each player-named method forwards to a consent call;
 * isPlaying, like isBound, says consent was given (its callers set the consent cookie and send
 * the login to the trackers on it).
 */
class CmpConsentManager(
    val cmpRepository: CmpRepository,
) : PlayerServiceHost {
    override fun showMessage(title: String?) {
        cmpRepository.showBanner(title)
    }

    override fun attachToActivity(param: MainActivity) {
        cmpRepository.setActivity(param)
    }

    override fun getPlaybackStateFlow(): Flow<Boolean> {
        return cmpRepository.consentStatus()
    }

    override fun isPlaying(): Boolean {
        return cmpRepository.hasConsent()
    }

    override fun bindService(param: Context) {
        cmpRepository.initialize(param)
    }

    /**
     * Reports hasConsent, not a service binding.
     */
    override fun isBound(): Boolean {
        return cmpRepository.hasConsent()
    }
}

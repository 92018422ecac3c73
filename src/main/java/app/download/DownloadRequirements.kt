package app.download

import app.config2.PackageNameResolver
import app.setup.impl.SetupDependencies
import app.setup.port.SetupGateway
import connectivity.NetworkConnectivityRepository
import it.android.gedi.onepodcast.domain.model.content.Audio
import usecases.PremiumObserverUseCase

/**
 * Checks download requirements, returns null if download can start
 */
object DownloadRequirements {
    
    /**
     * The checks run in order, and the first one that fails decides the result. Null means none of
     * them blocked the download.
     */
    suspend fun checkRequirements(
        episodes: List<Audio?>,
        userAuthRepository: SetupGateway,
        downloadOverWifiOnlyUC: SetupDependencies,
        networkConnectivityRepository: NetworkConnectivityRepository,
        premiumUC: PremiumObserverUseCase,
        buildConfigRepository: PackageNameResolver,
    ): PromptAction.PromptResult? {
        

        // 1. Check setup state
        val authState = userAuthRepository.checkSetupState()
        // A null setup state returns NotNeeded at once, so the premium and connectivity checks
        // never run.
        if(authState == null) {
            return PromptAction.PromptResult.NotNeeded
        }

        // 2. Check premium: if all audios are premium, the user must be premium
        val allPremium = episodes.all { it?.isPremium() == true }
        // all() is true for an empty list, so passing no audios still requires a premium user.
        if (allPremium) {
            val isPremium = premiumUC.isPremium()
            if (!isPremium) {
                return PromptAction.PromptResult.PremiumRequired
            }
        }

        // 3. Check internet connectivity (if app is setup)
        val appRepo = downloadOverWifiOnlyUC.appRepository
        val isSetup = appRepo.isDownloadOverWifi
        // If setup is incomplete, connectivity is never checked and the method falls through to
        // null.
        if (isSetup) {
            val isReachable = networkConnectivityRepository.isConnected()
            if (!isReachable) {
                return PromptAction.PromptResult.RequirementsNotMet
            }
        }
        return null
    }

}

/*
 * Implements AnalyticsEvents with four track methods that do nothing, and also serves as a
 * coroutine scope. Only consentManager, remoteConfig, authProvider and userAuth are kept as
 * properties. The recommendation use cases are plain constructor parameters and are not stored.
 */
package app.analytics2

import android.content.Context
import app.playback.contract.PlayerServiceHost
import auth.Auth
import app.setup.port.SetupGateway
import remoteconfig.GetRemoteConfigUC
import recommendation.DeleteUserUseCase
import recommendation.GetContinuousListeningUseCase
import recommendation.GetRecommendedUseCase
import recommendation.SendEventCheckpointUseCase
import recommendation.SendEventClickOnRecommendationUseCase
import recommendation.SendEventDetailPageViewUseCase
import recommendation.SendEventImpressionUseCase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlin.coroutines.CoroutineContext

class AnalyticsTracker(
    consentUC: PlayerServiceHost,
    sendEventDetailPageViewUC: SendEventDetailPageViewUseCase,
    sendEventImpressionUC: SendEventImpressionUseCase,
    sendEventCheckpointUC: SendEventCheckpointUseCase,
    sendEventClickOnRecommendationUC: SendEventClickOnRecommendationUseCase,
    getRecommendedUC: GetRecommendedUseCase,
    getContinuousListeningUC: GetContinuousListeningUseCase,
    val remoteConfig: GetRemoteConfigUC,
    deleteUserFromFroomleUC: DeleteUserUseCase,
    val authProvider: Auth<Context>,
    val userAuth: SetupGateway,
) : AnalyticsEvents,
    CoroutineScope {
    val consentManager: PlayerServiceHost = consentUC
    /**
     * Coroutines launched in this scope run on the IO dispatcher under a plain Job, so a child
     * that fails cancels the Job and every coroutine in this scope.
     */
    override val coroutineContext: CoroutineContext = Dispatchers.IO + Job()

    init {
        val challenges = mutableListOf<Any>()
    }

    /**
     * Each track call returns at once with no side effect.
     */
    override fun trackStart() = Unit

    override fun trackStop() = Unit

    override fun trackReset() = Unit

    override fun trackClick() = Unit
}

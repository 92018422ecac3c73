package app.download3

import android.content.Context
import app.config2.PackageNameResolver
import app.download.AudioCheck
import app.download.DownloadController2
import app.download.DownloadPrompt
import app.download.DownloadRequirements
import app.download.PromptAction
import app.setup.impl.SetupDependencies
import app.setup.port.SetupGateway
import download.handler.PromptActionHandler
import connectivity.NetworkConnectivityRepository
import it.android.gedi.onepodcast.domain.model.content.Audio
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import logging2.Logger2
import usecases.PremiumObserverUseCase

/**
 * Entry point for toggling a download of one audio item, checked against the download requirements
 * before anything runs.
 */
class ToggleSeriesDownloadUC2(
     val logRepository: Logger2,
     val networkConnectivityRepository: NetworkConnectivityRepository,
      val downloadOverWifiOnlyUC: SetupDependencies,
     val addDownloadUC: AudioCheck,
     val removeDownloadUC: DownloadController2,
     val userAuthRepository: SetupGateway,
     val premiumUC: PremiumObserverUseCase,
     val getDownloadStateForMediaUC: GetDownloadStateForMediaUC,
     val buildConfigRepository: PackageNameResolver
) : DownloadPrompt {

    /**
     * Checks the download requirements for [audio].
     *
     * If the check returns a [PromptAction.PromptResult], the prompt parameters built from it are handed to
     * [promptActions]. Otherwise [downloadAudio] is run directly.
     *
     * @param promptActions The prompt action handler that receives the prompt parameters.
     * @param context       The context passed along with the prompt parameters.
     * @param audio         The audio for which the download action should be applied.
     * @param downloadAudio The download action run when no prompt is required.
     */
    private suspend fun toggleDownloads(
        promptActions:  PromptActionHandler,
        context: Context,
        audio: Audio?,
        downloadAudio: DownloadAudioLambda
    ) {
        // The requirements check takes a list, so the single item is wrapped; a null audio gives a
        // one-element list holding null.
        val onlyAudio = listOf(audio)

        val result = DownloadRequirements.checkRequirements(
            episodes = onlyAudio,
            userAuthRepository = userAuthRepository,
            downloadOverWifiOnlyUC = downloadOverWifiOnlyUC,
            networkConnectivityRepository = networkConnectivityRepository,
            premiumUC = premiumUC,
            buildConfigRepository = buildConfigRepository
        )

        // A null result means no prompt is needed; a non-null one becomes prompt parameters with a
        // no-op completion callback.
        var paramsIfAny = result?.let { promptResult: PromptAction.PromptResult ->
            DownloadPrompt.PromptActionParams(
                context = context,
                actions = promptResult,
                onRequirementsNotMet = {}
            )
        }
        // Exactly one path runs: either the prompt handler or the download action, never both.
        if (paramsIfAny != null) {
            promptActions.invoke(paramsIfAny)
        } else {
            downloadAudio.invoke()
        }

    }




    /**
     * Launches the download toggle for [audio] in [scope].
     */
    override fun show(scope: CoroutineScope, audio: Audio?, promptActions: PromptActionHandler, context: Context) {
        // Returns at once; the check and download run later in the caller's scope and stop if that
        // scope is cancelled.
        scope.launch {
            // The download action gets the same scope, handler and context, so anything it starts
            // follows the same lifetime.
            toggleDownloads(
                promptActions = promptActions,
                context = context,
                audio = audio,
                downloadAudio = ToggleDownloadLambda(
                    audio,
                    this@ToggleSeriesDownloadUC2,
                    promptActions = promptActions,
                    context = context,
                    scope
                )
            )
        }
    }
}

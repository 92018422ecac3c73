package app.download3

import android.content.Context
import app.download.DownloadPrompt
import app.navigation.DownloadStatus
import download.handler.PromptActionHandler
import it.android.gedi.onepodcast.domain.model.content.Audio
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * Toggles the download of one episode: a downloaded episode is offered for deletion, one still
 * queued or downloading for stopping, and any other is downloaded at once.
 */
class ToggleDownloadLambda(
    private val audio: Audio?,
    private val useCase: ToggleSeriesDownloadUC2,
    private val promptActions: PromptActionHandler,
    private val context: Context,
    private val scope: CoroutineScope,
) : DownloadAudioLambda {
    override suspend fun invoke() {
        val audio = audio ?: return
        val mediaId = audio.id.toString()
        // The current state only, not its later updates.
        val state = useCase.getDownloadStateForMediaUC(mediaId).first()
        // Deleting and stopping both remove the download; the prompt only words it differently.
        val removeDownload = { scope.launch { useCase.removeDownloadUC.setDownloadState(mediaId, false) }; Unit }
        when (state) {
            is DownloadStatus.Active.Completed -> promptActions(
                DownloadPrompt.PromptActionParams(
                    context,
                    DownloadPrompt.PromptStyle.DeletePrompt,
                    onDelete = removeDownload
                )
            )
            is DownloadStatus.Active.Queued,
            is DownloadStatus.Active.Downloading,
            is DownloadStatus.Active.Restarting -> promptActions(
                DownloadPrompt.PromptActionParams(
                    context,
                    DownloadPrompt.PromptStyle.StopPrompt,
                    onStop = removeDownload
                )
            )
            else -> useCase.addDownloadUC.check(audio)
        }
    }
}

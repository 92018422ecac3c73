package app.download

import android.content.Context
import it.android.gedi.onepodcast.domain.model.content.Series
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

/**
 * Downloading a whole series: the toggle and the prompts it asks the UI to show.
 */
interface DownloadActions {

    /**
     * TOGGLE while the episodes of the series are being added, IDLE otherwise; the series screen
     * shows its download button as active for anything but IDLE.
     */
    enum class State { IDLE, TOGGLE }

    /**
     * What the series prompt offers, picked from the download states of all the episodes.
     */
    sealed interface PromptAction : app.download.PromptAction {
        // Some episodes are queued or downloading: the prompt offers to stop them.
        object Start : PromptAction
        // Part of the series is downloaded: download the rest or remove every episode.
        object Progress : PromptAction
        // Every episode is downloaded: remove them.
        object Remove : PromptAction
    }

    /**
     * One prompt for the UI. promptAction is a [PromptAction] or, when a download requirement is
     * not met, a [app.download.PromptAction.PromptResult]; the callbacks are the choices the
     * prompt can offer, and the ones a prompt does not offer do nothing.
     */
    class Params(
        val context: Context,
        val promptAction: app.download.PromptAction,
        val download: () -> Unit = {},
        val remove: () -> Unit = {},
        val cancel: () -> Unit = {},
        val reset: () -> Unit = {},
    )

    fun getDownloadState(): Flow<State>

    /**
     * Downloads the episodes of [series] not yet downloaded, or removes them, asking
     * [promptActions] to show a prompt where the user must choose or a requirement is not met.
     */
    fun toggleSeriesDownload(
        scope: CoroutineScope,
        series: Series?,
        promptActions: PromptActions,
        context: Context,
    )
}

// Shows a series download prompt.
typealias PromptActions = (DownloadActions.Params) -> Unit

package app.download

import android.content.Context
import download.handler.PromptActionHandler
import it.android.gedi.onepodcast.domain.model.content.Audio
import kotlinx.coroutines.CoroutineScope

/**
 * Public API for download-related prompts.
 *
 * This interface represents a contract or service responsible for
 * displaying prompts related to download actions, such as
 * deleting or stopping a download.
 * */
interface DownloadPrompt {

    /**
     * PromptStyle also implements PromptAction, so a style can fill PromptActionParams.actions in
     * place of a PromptResult.
     */
    sealed class PromptStyle : PromptAction {
        object DeletePrompt : PromptStyle()
        object StopPrompt : PromptStyle()
    }

    /**
     * Every callback defaults to an empty lambda, so a caller passes only the ones it needs. The
     * others do nothing when invoked.
     */
    data class PromptActionParams(
        val context: Context,
        val actions: PromptAction,
        val onDelete: () -> Unit = {},
        val onStop: () -> Unit = {},
        val onRequirementsNotMet: () -> Unit = {},
    )

    /**
     * Show the download prompt UI.
     *
     * @param scope Scope for launching the prompt.
     * @param downloadModel Optional model representing the audio being managed.
     * @param handler Handler associated with the download actions.
     * @param context Context used to show the prompt.
     */
    fun show(
        scope: CoroutineScope,
        downloadModel: Audio?,
        handler: PromptActionHandler,
        context: Context,
    )
}

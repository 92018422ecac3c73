/*
 * Holds the coroutine scope, episode prompt use case and auth callback that a screen injects, and
 * turns download prompt results into dialogs. setDependencies must run before any other method,
 * because the lateinit fields it fills are read by observeDownloadStateChanges,
 * toggleEpisodeDownload and the button handlers; reading them earlier throws
 * UninitializedPropertyAccessException. toggleEpisodeDownload hands showEpisodeActionsDialog to
 * the prompt use case as its callback, which maps the prompt's actions to a DialogParams and shows
 * it with DialogBuilder. The series path passes the delegate itself to DownloadDialogFactory.
 */
package download.handler

import android.content.Context
import android.view.Gravity
import app.calendar.dialog.DialogBuilder
import app.calendar.dialog.DialogBuilder.ButtonDescriptor
import app.download.DownloadActions
import app.download.MediaFlowSource
import app.util.getFormattedString
import app.download.DownloadPrompt
import app.download.PromptAction
import app.navigation.DownloadStatus
import it.android.gedi.onepodcast.domain.model.content.Audio
import it.garsatix.radiodeejay.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

class DownloadUtilDelegate() {

    /**
     * Set only through setDependencies; launchIn and the NotNeeded button launch their work here,
     * so cancelling it stops both.
     */
    lateinit var _scope: CoroutineScope
        private set

    /**
     * Receives showEpisodeActionsDialog as its callback in toggleEpisodeDownload.
     */
    lateinit var _toggleDownloadUC: DownloadPrompt
        private set

    /**
     * Called with the dialog's context from the NotNeeded confirm button, inside a coroutine on
     * _scope.
     */
    lateinit var _authFlow: (Context) -> Unit
        private set

    /**
     * Null until the four-argument setDependencies runs; SeriesDownloadInitJob collects nothing
     * while it is null.
     */
    var seriesDownloadStateUC: DownloadActions? = null
        private set

    /**
     * Description and buttons for one download prompt; the buttons are added to the dialog in list
     * order.
     */
    data class DialogParams(
        val titleRes: Int = R.string.dj_download_modal_title,
        val descriptionRes: Int,
        val buttons: List<ButtonDescriptor>,
    )

    /**
     * This three-argument form leaves seriesDownloadStateUC untouched, so a series use case set
     * earlier stays in place.
     */
    fun setDependencies(
        scope: CoroutineScope,
        toggleDownloadUC: DownloadPrompt,
        authFlow: (Context) -> Unit,
    ) {
        this._scope = scope
        this._toggleDownloadUC = toggleDownloadUC
        this._authFlow = authFlow
    }

    // The series screen also hands over the use case its series download button runs.
    fun setDependencies(
        scope: CoroutineScope,
        toggleDownloadUC: DownloadPrompt,
        authFlow: (Context) -> Unit,
        seriesDownloadUC: DownloadActions,
    ) {
        // Shared fields are filled first, so both overloads set _scope, _toggleDownloadUC and
        // _authFlow the same way.
        setDependencies(scope, toggleDownloadUC, authFlow)
        this.seriesDownloadStateUC = seriesDownloadUC
    }

    /**
     * Only DownloadStatus.Active emissions reach updateDownloadState, and other values are dropped.
     * Collection runs in _scope until that scope is cancelled, or the returned Job is.
     */
    fun observeDownloadStateChanges(
        getDownloadStateForMediaUC: MediaFlowSource,
        updateDownloadState: (state: DownloadStatus) -> Unit,
    ): Job {
        // The cast in onEach cannot fail, because the filter just before it admits only Active
        // values.
        return getDownloadStateForMediaUC
            .getMediaFlow()
            .filter { it is DownloadStatus.Active }
            .onEach { state ->
                updateDownloadState(state as DownloadStatus.Active)
            }.launchIn(_scope)
    }

    /**
     * Maps a prompt result to a description and a confirm label; for PremiumRequired,
     * hasSeriesBilling true picks the series-specific text over the generic premium one. The deny
     * button is built without an onClick argument.
     */
    fun stateRequirementsNotMetDialogParams(
        result: PromptAction.PromptResult,
        onRequirementsNotMet: () -> Unit,
        hasSeriesBilling: Boolean,
    ) = DialogParams(descriptionRes = when (result) {
        // This when has no else branch, so as an expression it has to cover every PromptResult
        // value.
        PromptAction.PromptResult.RequirementsNotMet -> R.string.dj_download_requirements_not_met_title
        PromptAction.PromptResult.PremiumRequired -> if (hasSeriesBilling) R.string.dj_episode_download_requires_series_dialog_title else R.string.dj_download_premium_required_title
        PromptAction.PromptResult.NotNeeded -> R.string.dj_download_not_needed_title
    }, buttons = listOf(
        ButtonDescriptor(
            text = getFormattedString(
                when (result) {
                    PromptAction.PromptResult.RequirementsNotMet -> R.string.dj_download_modal_confirm
                    PromptAction.PromptResult.PremiumRequired -> R.string.ask_login_try_now
                    PromptAction.PromptResult.NotNeeded -> R.string.dj_download_not_needed_button
                }
            ), textColor = R.color.dj_black, background = R.color.dj_primary, onClick = { dialog ->
                dialog.dismiss()
                if (result == PromptAction.PromptResult.NotNeeded) _scope.launch {
                    _authFlow.invoke(dialog.context)
                    // Runs in the same coroutine, after _authFlow returns.
                    onRequirementsNotMet()
                }
            }
        ),
        ButtonDescriptor(
            text = R.string.ask_login_deny, textColor = R.color.dj_black, background = R.color.dj_white
        )
    ))

    fun toggleEpisodeDownload(audio: Audio, context: Context) {
        // The use case gets _scope and the context together with showEpisodeActionsDialog, and
        // calls that function back with the prompt it picked.
        _toggleDownloadUC.show(_scope, audio, ::showEpisodeActionsDialog, context)
    }

    // Shows the series download prompt the series use case asks for.
    fun showSeriesActionsDialog(params: DownloadActions.Params) {
        // A new factory is built on each call and given this delegate.
        DownloadDialogFactory(this).invoke(params)
    }

    /**
     * Chooses the dialog contents from summary.actions: any PromptResult goes to
     * stateRequirementsNotMetDialogParams with series billing set to false. DeletePrompt and
     * StopPrompt each get a confirm and deny pair. Any other value yields null, so no dialog is
     * shown.
     */
    private fun showEpisodeActionsDialog(summary: DownloadPrompt.PromptActionParams) {
        with(summary) {
            val dialogBuilderParams = when (actions) {
                is PromptAction.PromptResult -> stateRequirementsNotMetDialogParams(
                    actions as PromptAction.PromptResult, onRequirementsNotMet, false
                )
                // Confirm dismisses the dialog first and then calls onDelete.
                DownloadPrompt.PromptStyle.DeletePrompt -> DialogParams(
                    descriptionRes = R.string.btn_delete_dowload, buttons = listOf(
                        ButtonDescriptor(
                            text = getFormattedString(R.string.dj_download_modal_confirm),
                            textColor = R.color.dj_black,
                            background = R.color.dj_primary,
                            onClick = { dialog -> dialog.dismiss().also { onDelete() } }),
                        ButtonDescriptor(
                            text = R.string.ask_login_deny,
                            textColor = R.color.dj_black,
                            background = R.color.dj_white
                        )
                    )
                )
                // Unlike the delete prompt, onStop runs before the dialog is dismissed.
                DownloadPrompt.PromptStyle.StopPrompt -> DialogParams(
                    descriptionRes = R.string.title_stop_dowload, buttons = listOf(
                        ButtonDescriptor(
                            text = getFormattedString(R.string.dj_download_modal_confirm),
                            textColor = R.color.dj_black,
                            background = R.color.dj_primary,
                            onClick = { dialog -> onStop().also { dialog.dismiss() } }),
                        ButtonDescriptor(
                            text = R.string.ask_login_deny,
                            textColor = R.color.dj_black,
                            background = R.color.dj_white
                        )
                    )
                )
                else -> null
            }

            // The title is always the modal title string, whatever dialogBuilderParams.titleRes
            // holds, and the confirm button is added before the deny button.
            if (dialogBuilderParams != null) DialogBuilder.create(context as Context).apply {
                setTitle(R.string.dj_download_modal_title)
                setMessage(dialogBuilderParams.descriptionRes)
                setIcon(R.color.dj_download_modal_icon)
                gravity = Gravity.CENTER
                dialogBuilderParams.buttons.forEach(::addButton)
                cancelable = true
            }.show()
        }
    }
}

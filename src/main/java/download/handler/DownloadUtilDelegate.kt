package download.handler

import android.content.Context
import android.view.Gravity
import app.calendar.dialog.DialogBuilder
import app.calendar.dialog.DialogBuilder.ButtonDescriptor
import app.download.DownloadActions
import app.download.MediaFlowSource
import app.util.getFormattedString
import it.android.gedi.onepodcast.domain.enumm.GCDownload
import it.android.gedi.onepodcast.domain.model.content.Audio
import it.android.gedi.onepodcast.domain.usecase.definition.download.ToggleActions
import it.android.gedi.onepodcast.domain.usecase.definition.download.ToggleDownloadEpisodeUC
import it.garsatix.radiodeejay.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

/**
 * Dependencies arrive through setDependencies. Members that read _scope, _toggleDownloadUC or
 * _authFlow throw UninitializedPropertyAccessException if called before it.
 */
class DownloadUtilDelegate() {

    lateinit var _scope: CoroutineScope
        private set

    lateinit var _toggleDownloadUC: ToggleDownloadEpisodeUC
        private set

    lateinit var _authFlow: (Context) -> Unit
        private set

    var seriesDownloadStateUC: DownloadActions? = null
        private set

    data class DialogParams(
        val titleRes: Int = R.string.dj_download_modal_title,
        val descriptionRes: Int,
        val buttons: List<ButtonDescriptor>,
    )

    fun setDependencies(
        scope: CoroutineScope,
        toggleDownloadUC: ToggleDownloadEpisodeUC,
        authFlow: (Context) -> Unit,
    ) {
        this._scope = scope
        this._toggleDownloadUC = toggleDownloadUC
        this._authFlow = authFlow
    }

    /**
     * Only GCDownload.State emissions reach updateDownloadState, and other values are dropped.
     * Collection runs in _scope until that scope is cancelled. The Job from launchIn is not kept,
     * so it cannot be cancelled on its own.
     */
    fun observeDownloadStateChanges(
        getDownloadStateForMediaUC: MediaFlowSource,
        updateDownloadState: (state: GCDownload) -> Unit,
    ) {
        getDownloadStateForMediaUC
            .getMediaFlow()
            .filter { it is GCDownload.State }
            .onEach { state ->
                updateDownloadState(state as GCDownload.State)
            }.launchIn(_scope)
    }

    /**
     * Wording follows result. PremiumRequired with hasSeriesBilling picks the series wording.
     * Every confirm click dismisses, but only NotNeeded goes on to run authFlow and
     * onRequirementsNotMet. The deny button has no onClick.
     */
    fun stateRequirementsNotMetDialogParams(
        result: ToggleActions.RequirementsNotMet,
        onRequirementsNotMet: () -> Unit,
        hasSeriesBilling: Boolean,
    ) = DialogParams(descriptionRes = when (result) {
        ToggleActions.RequirementsNotMet.Generic -> R.string.dj_download_requirements_not_met_title
        ToggleActions.RequirementsNotMet.PremiumRequired -> if (hasSeriesBilling) R.string.dj_episode_download_requires_series_dialog_title else R.string.dj_download_premium_required_title
        ToggleActions.RequirementsNotMet.NotNeeded -> R.string.dj_download_not_needed_title
    }, buttons = listOf(
        ButtonDescriptor(
            text = getFormattedString(
                when (result) {
                    ToggleActions.RequirementsNotMet.Generic -> R.string.dj_download_modal_confirm
                    ToggleActions.RequirementsNotMet.PremiumRequired -> R.string.ask_login_try_now
                    ToggleActions.RequirementsNotMet.NotNeeded -> R.string.dj_download_not_needed_button
                }
            ), textColor = R.color.dj_black, background = R.color.dj_primary, onClick = { dialog ->
                dialog.dismiss()
                if (result == ToggleActions.RequirementsNotMet.NotNeeded) _scope.launch {
                    // authFlow gets the context of the dialog that was just dismissed.
                    // onRequirementsNotMet runs only after authFlow returns.
                    _authFlow.invoke(dialog.context)
                    onRequirementsNotMet()
                }
            }
        ),
        ButtonDescriptor(
            text = R.string.ask_login_deny, textColor = R.color.dj_black, background = R.color.dj_white
        )
    ))

    /**
     * The use case picks which prompt applies and calls back showEpisodeActionsDialog with it.
     */
    fun toggleEpisodeDownload(audio: Audio, context: Context) {
        _toggleDownloadUC.show(_scope, audio, ::showEpisodeActionsDialog, context)
    }

    private fun showEpisodeActionsDialog(summary: ToggleDownloadEpisodeUC.PromptActionParams) {
        with(summary) {
            // This path always passes hasSeriesBilling as false. Any actions value not matched
            // below shows no dialog.
            val dialogBuilderParams = when (actions) {
                is ToggleActions.RequirementsNotMet -> stateRequirementsNotMetDialogParams(
                    actions as ToggleActions.RequirementsNotMet, onRequirementsNotMet, false
                )
                ToggleDownloadEpisodeUC.PromptStyle.DeletePrompt -> DialogParams(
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
                ToggleDownloadEpisodeUC.PromptStyle.StopPrompt -> DialogParams(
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

            // The cast throws ClassCastException if summary.context is not a Context. The title is
            // always the fixed modal title resource.
            if (dialogBuilderParams != null) DialogBuilder.create(context as Context).apply {
                setTitle(R.string.dj_download_modal_title)
                setMessage(dialogBuilderParams.descriptionRes)
                setIcon(R.color.dj_download_modal_icon)
                gravity = Gravity.CENTER
                dialogBuilderParams.buttons.forEach(::addButton)
                // Back or an outside touch closes the dialog without running any button callback.
                cancelable = true
            }.show()
        }
    }
}

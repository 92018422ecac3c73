/*
 * Confirms a calendar day pick: the dialog is closed, the day becomes the view model's selected
 * date and, when a program is loaded, a screen view is reported with that date in slash format.
 */
package it.garsatix.radiodeejay.presentation.ui.radio.program.detail

import android.app.Dialog
import com.kizitonwose.calendarview.model.CalendarDay as DateSelection
import org.joda.time.LocalDate
import app.date.DateFormats
import base.viewmodel.BaseViewModel

internal class CalendarSelectionConfirm(private val fragment: ProgramDetailFragment) :
    suspend (DateSelection, Dialog) -> Unit {

    override suspend fun invoke(selection: DateSelection, dialog: Dialog) {
        dialog.dismiss()

        val date = LocalDate(selection.date.year, selection.date.monthValue, selection.day)
        fragment.viewModel.selectDate(date)

        // The date is selected even when no program is loaded; only the tracking is skipped.
        val program = fragment.viewModel.state.value?.program ?: return
        fragment.shareProgram(BaseViewModel.UiEvent.ScreenNameEvent(program, date.toString(DateFormats.DATE_SLASH_FORMAT)))
    }
}

/*
 * Runs when the calendar dialog shows a month: it has the dialog owner load that month's days from
 * the monthly calendar use case for the program's id, year and month. Nothing loads when no
 * program is in state.
 */
package it.garsatix.radiodeejay.presentation.ui.radio.program.detail

import androidx.lifecycle.viewModelScope
import com.kizitonwose.calendarview.model.CalendarMonth as VisibleMonth
import app.calendar.dialog.DialogBuilder

class OpenCalendarSelectorJob(private val fragment: ProgramDetailFragment) :
    suspend (VisibleMonth, DialogBuilder.ResumeDialogOwner) -> Unit {

    override suspend fun invoke(month: VisibleMonth, state: DialogBuilder.ResumeDialogOwner) {
        val program = fragment.viewModel.state.value?.program ?: return

        // Loads the days of the month that have episodes, showing the loader meanwhile
        state.load(month) {
            state.setLoading(fragment.viewModel.viewModelScope, true)
            val days = fragment.getProgramMonthlyCalendarUC(program.id, month.year, month.month)
            state.setLoading(fragment.viewModel.viewModelScope, false)
            // The use case result is the lambda's value handed back to load.
            days
        }
    }
}

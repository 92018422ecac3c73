/*
 * Refreshes the stored schedule when no last-update time exists or that time falls before today's
 * local midnight, then reloads today's schedule into the view model and publishes it in
 * programsState.
 */
package it.garsatix.radiodeejay.presentation.ui.radio

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.joda.time.DateTime

class ScheduleRefreshCoroutine(private val viewModel: RadioVM) {

    suspend fun run() {

        viewModel.getScheduleExpirationDateUC.repository.getLastUpdate()?.let {
            // Example: an update at 23:00 yesterday is before today's 00:00 and triggers a
            // refresh; one at 00:05 today does not.
            val startOfToday = DateTime.now().withTimeAtStartOfDay().millis
            // refresh when the last update happened before today
            if (it.millis < startOfToday) {
                // update schedule
                viewModel.fetchAndSaveScheduleToDbUC.repository.fetchSchedule("garsatix")
                updateSchedule()
            }
        } ?: kotlin.run {
            // if not exists update schedule
            viewModel.fetchAndSaveScheduleToDbUC.repository.fetchSchedule("garsatix")
            updateSchedule()
        }
    }


    /**
     * Stores today's schedule where RadioFragment reads it after a seek, then writes it to
     * programsState on the main dispatcher, with null published as an empty list.
     */
    private suspend fun updateSchedule() {
        // get schedule from repo
        viewModel.schedule = viewModel.getScheduleByDateUC.fetch(
            DateTime.now()
        )
        // update schedule
        withContext(Dispatchers.Main) {
            viewModel.programsState.value =
                viewModel.programsState.value?.copy(schedule = viewModel.schedule.orEmpty())
        }
    }

}

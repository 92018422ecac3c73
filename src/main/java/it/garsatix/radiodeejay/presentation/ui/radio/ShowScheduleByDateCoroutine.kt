/*
 * Picks a day's schedule, using the cached vm.schedule for today and fetching it for other days,
 * then hands it to ScheduleStateUpdater on the main dispatcher.
 */
package it.garsatix.radiodeejay.presentation.ui.radio

import app.content.ScheduledProgram
import org.joda.time.DateTime
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class ShowScheduleByDateCoroutine(
    private val date: DateTime,
    private val vm: RadioVM
) {
    suspend operator fun invoke() {
        var list: List<ScheduledProgram>? = null
        if (date.toLocalDate() == DateTime().toLocalDate()) {
            list = vm.schedule
        }
        // Also reached for today when no schedule is cached; a null fetch result leaves the state
        // unchanged.
        if (list == null) {
            list = vm.getScheduleByDateUC.fetch(date)
        }
        withContext(Dispatchers.Main) {
            ScheduleStateUpdater(
                list = list,
                vm = vm,
                date = date
            ).invoke()
        }
    }
}

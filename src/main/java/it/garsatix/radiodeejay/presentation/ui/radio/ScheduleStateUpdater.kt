/*
 * Stores a schedule list and its weekday in the programs state; a null list leaves the state
 * untouched.
 */
package it.garsatix.radiodeejay.presentation.ui.radio

import app.content.ScheduledProgram
import org.joda.time.DateTime

internal class ScheduleStateUpdater(
    private val list: List<ScheduledProgram>?,
    private val vm: RadioVM,
    private val date: DateTime
) {
    suspend operator fun invoke() {
        list?.let {
            vm.programsState.setValue(vm.programsState.value?.run {
                // Joda's dayOfWeek runs from 1 for Monday to 7 for Sunday, so a Friday date stores
                // 5.
                copy(
                    schedule = list,
                    dayOfSchedule = date
                        .dayOfWeek()
                        .get()
                )
            })
        }
    }
}

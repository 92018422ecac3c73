package scheduling

import app.content.ScheduledProgram
import org.joda.time.DateTime

/**
 * The schedule of one day, read from the stored weekly schedule.
 */
class AgendaUseCase(val repository: ScheduleRepository) {
    suspend fun fetch(date: DateTime): List<ScheduledProgram>? {
        // On the first start nothing is stored yet: the radio screens read the day before their
        // own save of the schedule ends, so the schedule is fetched here first.
        if (repository.getLastUpdate() == null) repository.fetchSchedule("garsatix")
        return repository.getScheduleByDate(date)
    }
}

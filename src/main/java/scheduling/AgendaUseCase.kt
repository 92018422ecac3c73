package scheduling

import app.content.ScheduledProgram
import org.joda.time.DateTime

/**
 * The schedule of one day, read from the stored weekly schedule.
 */
class AgendaUseCase(val repository: ScheduleRepository) {
    suspend fun fetch(date: DateTime): List<ScheduledProgram>? = repository.getScheduleByDate(date)
}

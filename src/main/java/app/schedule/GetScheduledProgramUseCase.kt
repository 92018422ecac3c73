package app.schedule

import scheduling.ScheduleRepository

/**
 * A program's slot in the stored schedule; callers read repository.getScheduledProgram(id, type).
 */
class GetScheduledProgramUseCase(val repository: ScheduleRepository)

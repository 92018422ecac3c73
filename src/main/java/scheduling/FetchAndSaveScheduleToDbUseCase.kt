package scheduling

/**
 * Refreshes the stored schedule; callers run repository.fetchSchedule(brandId).
 */
class FetchAndSaveScheduleToDbUseCase(val repository: ScheduleRepository)

package scheduling

/**
 * Tells when the stored schedule runs out; callers read repository.getLastUpdate().
 */
class GetScheduleExpirationDateUseCase(val repository: ScheduleRepository)

package app.remote.content

/**
 * Request block run through safeCall by ScheduleRetrofitSource.fetchSchedule.
 */
class FetchScheduleBlock(
    private val owner: ScheduleRetrofitSource,
    private val scheduleId: String
) : suspend () -> ScheduleResponse? {

    override suspend fun invoke(): ScheduleResponse? {
        // The owner's scheduleService is read on every call, not captured at construction.
        return owner.scheduleService.getSchedule(scheduleId)
    }
}

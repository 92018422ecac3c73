package scheduling

import app.content.ScheduledProgram
import app.database.dao.ScheduledProgramDao
import app.database.entity.ScheduleEntity
import app.database.entity.ScheduledProgramEntity
import app.mapper.toProgramDomain
import app.navigation.ProgramType
import data.result.DataResult
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import podcast.FeedApi
import java.util.Locale

/**
 * The station's weekly schedule: fetched from the content API and kept in the database, where
 * the radio screens and the player read it day by day.
 */
class ScheduleRepository(
    private val remoteSource: FeedApi,
    private val scheduleDao: ScheduledProgramDao,
) {
    /**
     * Replaces the stored schedule with the brand's current one. A failed fetch keeps the stored
     * schedule as it is.
     */
    suspend fun fetchSchedule(brandId: String) {
        val schedule = (remoteSource.fetchSchedule(brandId) as? DataResult.SuccessResult)?.data ?: return
        scheduleDao.insertProgram(ScheduleEntity(brandId, schedule.date.toString(), schedule.expirationDate.toString()))
        scheduleDao.replaceAll(ArrayList(schedule.scheduledPrograms.map { it.toEntity(brandId) }))
    }

    /**
     * When the stored schedule runs out; null while nothing is stored.
     */
    fun getLastUpdate(): DateTime? = scheduleDao.getExpirationDate()?.let { DateTime.parse(it) }

    /**
     * The programs airing on the day of date (station time), in airing order.
     */
    fun getScheduleByDate(date: DateTime): List<ScheduledProgram> =
        scheduleDao.getProgramsByDate(dayKey(date)).map { it.toProgramDomain() }.sortedBy { it.startDate }

    fun getScheduledProgram(id: Long, type: ProgramType): ScheduledProgram? =
        scheduleDao.getProgram(type.name.lowercase(Locale.ROOT), id)?.toProgramDomain()

    private fun ScheduledProgram.toEntity(brandId: String) = ScheduledProgramEntity(
        programId = id,
        date = dayKey(startDate),
        start = startDate.toString(),
        end = endDate.toString(),
        scheduleId = brandId,
        title = title,
        type = type.name.lowercase(Locale.ROOT),
        episodeId = episodeId,
        hasDetail = hasDetail,
        description = description,
        squareImage = squareImage,
        rectImage = rectImage,
        speakers = speakers,
    )

    private companion object {
        // Schedule times are the station's (Europe/Rome), so days are split there too.
        val STATION_ZONE: DateTimeZone = DateTimeZone.forID("Europe/Rome")

        fun dayKey(date: DateTime): String = date.withZone(STATION_ZONE).toString("yyyy-MM-dd")
    }
}

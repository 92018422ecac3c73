/*
 * Fetches a brand's schedule over the network and turns it into a Schedule domain object. The
 * service call runs through the inherited safeCall, and transform maps the response it yields into
 * the schedule. Each item with an id becomes a ScheduledProgram whose start and end are read with
 * the shared date-time format and set in the Rome time zone. Missing text becomes empty strings,
 * images step down through smaller sizes to fixed fallback URLs, and unknown program types become
 * live.
 */
package app.remote.content

import app.api.ScheduleApi
import app.domain.repository.BrandRepository
import app.content.Schedule
import app.content.ScheduledProgram
import app.date.DateFormats
import app.navigation.ProgramType
import app.remote.RemoteSource
import data.result.DataResult
import podcast.FeedApi
import java.util.Locale
import java.util.TimeZone

/**
 * Retrofit implementation of [FeedApi] for schedule fetching.
 * Fetches a [Schedule] from the API and maps it to the domain model.
 */
class ScheduleRetrofitSource(
    val scheduleService: ScheduleApi,
    private val brandRepository: BrandRepository,
) :
    RemoteSource(),
    FeedApi {
    /**
     * Items without an id are dropped, and a null item list gives an empty schedule. The expiry
     * follows the first item's end and falls back to the same value as date when there is no
     * first item or it has no end.
     */
    override suspend fun fetchSchedule(brandId: String): DataResult<Schedule> {
        // The schedule date is the time of mapping, not a value from the response. For the expiry,
        // withZoneRetainFields keeps the parsed clock fields and only changes the zone, so a
        // parsed 20:00 stays 20:00 in Rome time. The type lookup lowercases with Locale.ROOT so
        // the result does not depend on the device locale, and a null or unmatched type gives
        // LIVE. hasDetail is true only when it converts to 1, and speakers without a name are
        // dropped.
        return safeCall { scheduleService.getSchedule(brandId) }.transform { scheduleRem ->
            Schedule(
                brandId = brandId,
                date = org.joda.time.DateTime(),
                expirationDate =
                    if (scheduleRem.data?.getOrNull(0)?.end == null)
                        org.joda.time.DateTime()
                    else
                        DateFormats.DATE_TIME_FORMAT.parseDateTime(scheduleRem.data?.getOrNull(0)?.end)
                            .withZoneRetainFields(org.joda.time.DateTimeZone.forTimeZone(TimeZone.getTimeZone("Europe/Rome"))),
                scheduledPrograms =
                    scheduleRem.data?.mapNotNull { item ->
                        item?.id?.let { id ->
                            ScheduledProgram(
                                id = id,
                                // The parsed wall-clock fields are kept as they are and placed in the Rome time zone.
                                startDate =
                                    DateFormats.DATE_TIME_FORMAT.parseDateTime(item.start).let {
                                        // Building the DateTime from fields sets milliseconds to
                                        // zero, so any sub-second part of the parsed value is
                                        // lost.
                                        org.joda.time.DateTime(
                                            it.year, it.monthOfYear, it.dayOfMonth, it.hourOfDay, it.minuteOfHour, it.secondOfMinute,
                                            org.joda.time.DateTimeZone.forTimeZone(TimeZone.getTimeZone("Europe/Rome")),
                                        )
                                    },
                                endDate =
                                    DateFormats.DATE_TIME_FORMAT.parseDateTime(item.end).let {
                                        // The end is rebuilt the same way, and nothing here checks
                                        // that it falls after the start.
                                        org.joda.time.DateTime(
                                            it.year, it.monthOfYear, it.dayOfMonth, it.hourOfDay, it.minuteOfHour, it.secondOfMinute,
                                            org.joda.time.DateTimeZone.forTimeZone(TimeZone.getTimeZone("Europe/Rome")),
                                        )
                                    },
                                title = item.title ?: "",
                                type =
                                    ProgramType.typesByName.getOrDefault(
                                        item.type?.lowercase(Locale.ROOT),
                                        ProgramType.LIVE,
                                    ),
                                episodeId = item.episodeId,
                                description = item.description ?: "",
                                squareImage =
                                    item.appImage?.sizes?.size1200x1200
                                        ?: item.appImage?.sizes?.size800x800
                                        ?: item.appImage?.sizes?.size640x640
                                        ?: "https://cdn.example/placeholder2-800x800.jpg",
                                rectImage =
                                    item.appImage?.sizes?.size1200x675
                                        ?: item.appImage?.sizes?.size800x450
                                        ?: item.appImage?.sizes?.size640x360
                                        ?: "https://cdn.example/placeholder2-800x450.jpg",
                                hasDetail = item.hasDetail?.toInt() == 1,
                                speakers = item.speakers?.mapNotNull { it?.name } ?: emptyList(),
                            )
                        }
                    } ?: emptyList(),
            )
        }
    }
}

/*
 * Turns an on-air radio response into a domain OnAirRadio, or into null when there is no item to
 * map. Start and end strings are parsed, their wall-clock fields are pinned to Rome time, and the
 * results are shifted to UTC. Stream URLs, images, speakers and analytics levels are copied from
 * the first item, while missing text becomes empty strings and a missing id becomes -1.
 */
package app.remote.content

import app.content.mapper.toDomain
import app.content.mapper.toImages
import app.content.mapper.toSpeaker
import app.date.DateFormats
import app.navigation.ContentType
import app.navigation.DownloadStatus
import app.navigation.PayType
import app.ui.util.abbreviate
import it.android.gedi.onepodcast.domain.model.content.Brand
import it.android.gedi.onepodcast.domain.model.content.OnAirRadio
import it.android.gedi.onepodcast.framework.network.model.content.OnAirRadioResponse
import java.util.TimeZone

class OnAirRadioMapper(private val brand: Brand) {
    fun map(response: OnAirRadioResponse): OnAirRadio? {
        // Only the first element is mapped, so a null or empty data array leads to the logged null
        // branch below.
        val dto = response.data?.firstOrNull()
        return if (dto != null) {

            // onair start and end date are in Rome Timezone, so make sure to parse 'em
            // as Rome Timezone, then translate to UTC
            val parsedStart = DateFormats.DATE_TIME_FORMAT.parseDateTime(dto.start)
            // A start or end string that parseDateTime cannot read throws here instead of yielding
            // null.
            val parsedEnd = DateFormats.DATE_TIME_FORMAT.parseDateTime(dto.end)

            // Rebuilding from the individual fields drops whatever zone the parser assigned and
            // keeps the wall time. For example, 10:00:00 becomes 08:00 UTC in summer (UTC+2) or
            // 09:00 UTC in winter (UTC+1). A wall time that falls inside the spring-forward gap
            // makes this constructor throw.
            val startsAt = org.joda.time.DateTime(
                parsedStart.year,
                parsedStart.monthOfYear,
                parsedStart.dayOfMonth,
                parsedStart.hourOfDay,
                parsedStart.minuteOfHour,
                parsedStart.secondOfMinute,
                org.joda.time.DateTimeZone.forTimeZone(TimeZone.getTimeZone("Europe/Rome"))
            ).withZone(org.joda.time.DateTimeZone.UTC)

            // This follows the same conversion as the start time. Nothing here checks that the end
            // comes after the start.
            val endsAt = org.joda.time.DateTime(
                parsedEnd.year,
                parsedEnd.monthOfYear,
                parsedEnd.dayOfMonth,
                parsedEnd.hourOfDay,
                parsedEnd.minuteOfHour,
                parsedEnd.secondOfMinute,
                org.joda.time.DateTimeZone.forTimeZone(TimeZone.getTimeZone("Europe/Rome"))
            ).withZone(org.joda.time.DateTimeZone.UTC)

            // The -1 fallback also becomes the download-status key, "-1", so every item without an
            // id shares that key.
            val id = dto.id ?: -1L

            // wtaName is also taken from the title, and description holds the HLS stream (see
            // hasPlayableContent). Pay type, progress and the pre-roll flag are fixed for every on-air item.
            OnAirRadio(
                id = id,
                idExt = dto.idExt ?: "",
                type = ContentType.ON_AIR_RADIO,
                title = dto.title?.abbreviate() ?: "",
                wtaName = dto.title?.abbreviate() ?: "",
                brand = this.brand,
                start = startsAt,
                end = endsAt,
                images = dto.featuredImage?.sizes?.toImages(null),
                fallbackImages = dto.cover_app_images?.toImages(null),
                description = dto.streamingUrlHLS,
                subtitle = dto.streamingUrlMP3,
                pay = PayType.FREE,
                listened = 0L,
                tritonInfo = null,
                playableURL = "it.android.gedi.onepodcast.AudioContent.PLAYABLE_URL_UNSET",
                chapters = dto.speakers?.mapTo(ArrayList()) { it.toSpeaker() },
                usePreRoll = true,
                downloadState = DownloadStatus.Missing(id.toString()),
                hierarchyLevels = dto.ga?.toDomain(),
                extra = dto.whatsapp
            )
        } else {
            // Timber's tag applies only to the next log call, so it has to be set right before
            // e().
            val logger = timber.log.Timber.Forest
            logger.tag("MAPPERS")
            logger.e("Failed to parse OnAirRadioRespone, 'data' array is empty")
            // Callers get null both when data is missing and when it is empty.
            null
        }
    }
}

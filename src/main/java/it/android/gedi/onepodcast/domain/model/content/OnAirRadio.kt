/*
 * Models a radio programme airing in a window from start to end, as an AudioContent whose image,
 * container and collection names come from its images, brand and title. Timing helpers derive the
 * duration, the elapsed time and an HH:mm pair in the device's default zone from the Joda start
 * and end. The copy helpers return changed instances through the data-class copy.
 */
package it.android.gedi.onepodcast.domain.model.content

import app.content.OnAirSong
import app.navigation.ContentType
import app.navigation.DownloadStatus
import app.navigation.PayType
import kotlin.math.max

data class OnAirRadio(override val id: Long,
                      override val idExt: String,
                      override val type: ContentType,
                      val title: String,
                      override val wtaName: String,
                      override val brand: Brand,
                      val start: org.joda.time.DateTime,
                      val end: org.joda.time.DateTime,
                      val images: Images?,
                      val fallbackImages: Images?,
                      val description: String?,
                      val subtitle: String?,
                      val pay: PayType,
                      override val listened: Long,
                      val tritonInfo: OnAirSong?,
                      val chapters: ArrayList<*>?,
                      override val playableURL: String,
                      override val usePreRoll: Boolean,
                      override val enableTritonEvents: Boolean = false,
                      override val downloadState: DownloadStatus.Missing,
                      override val hierarchyLevels: HierarchyLevelAnalytics?,
                      val extra:String?) : AudioContent() {

    /**
     * Null when images is null; otherwise only images supplies the medium-or-fallback value, and
     * fallbackImages is not consulted.
     */
    override val imageToDisplay: String?
        get() = this.images?.mediumOrFallback


    override val containerName: String?
        get() = this.brand.name

    override val collectionName: String
        get() = this.title

    /**
     * True only when description has non-whitespace text; title and playableURL play no part.
     */
    override fun hasPlayableContent(): Boolean {
        return this.description.isNullOrBlank().not()
    }

    override fun displayName(): String {
        return this.title
    }

    /**
     * Clamped at zero, so an end at 10:00 with a start at 11:00 yields 0 rather than a negative
     * span.
     */
    fun durationMillis() = max(0L, this.end.millis - start.millis)

    /**
     * Measured against the current clock, so it is negative before start and keeps growing after
     * end.
     */
    fun elapsedMillis() = org.joda.time.DateTime().millis - start.millis

    override fun isPremium(): Boolean = pay == PayType.PREMIUM

    override fun copyWithListened(listened: Long, elapsedMillis: Long?): AudioContent = this.copy(listened = listened)

    override fun copyWithImages(images: Images): AudioContent = this.copy(images = images)

    /**
     * Both ends are shifted to the device's default zone and zero-padded, so a programme from 9:05
     * to 10:30 local time gives ("09:05", "10:30").
     */
    fun timeRange(): Pair<String, String> {
        var d = this.start.withZone(org.joda.time.DateTimeZone.getDefault())
        val startTime = "${d.hourOfDay.toString().padStart(2, '0')}:${d.minuteOfHour.toString().padStart(2, '0')}"

        d = this.end.withZone(org.joda.time.DateTimeZone.getDefault())
        val endTime = "${d.hourOfDay.toString().padStart(2, '0')}:${d.minuteOfHour.toString().padStart(2, '0')}"
        return Pair(startTime, endTime)
    }

    override fun toString(): String {
        return """
            OnAirRadio(id=$id, brand=${brand.id}, title=$title, start=$start, end=$end )
        """.trimIndent()
    }

    class TimeSlot

    companion object {
        /**
         * Held as a Lazy object rather than delegated, so callers read it through value; ZZ prints
         * the offset with a colon, such as +01:00.
         */
        val dateTimeFormatter = lazy { org.joda.time.format.DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm:ssZZ") }

        private val timeFormatter by lazy { org.joda.time.format.DateTimeFormat.forPattern("HH:mm:ss") }

        // Slot spanning one minute before and after the current UTC time
        private val sampleTimeSlot by lazy {
            val now = org.joda.time.DateTime.now(org.joda.time.DateTimeZone.UTC)
            now.minusMinutes(1)
            now.plusMinutes(1)
            TimeSlot()
        }
    }
}

/*
 * Describes a song played on air and maps it onto TitledItem: the song hash acts as id, the artist
 * as subtitle, and the cover URL as image.
 */
package app.content

import org.joda.time.format.DateTimeFormat
import org.joda.time.format.DateTimeFormatter
import org.joda.time.DateTime as DateTimeValue

data class OnAirSong(
    val songHash: String,
    val programId: String?,
    val programName: String?,
    val datePlay: DateTimeValue?,
    val artist: String,
    override val title: String,
    val coverUrl: String?
) : TitledItem {

    override val id: String
        get() = songHash

    override val subtitle: String
        get() = artist

    override val imageUrl: String?
        get() = coverUrl

    companion object {
        /**
         * This is built on first access and reused after that. The pattern is year-month-day, then
         * 24-hour time with seconds.
         */
        val DATE_FORMATTER: Lazy<DateTimeFormatter> = lazy { DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss") }
    }
}

package app.content

import dateformat.DateFormatFactory
import dateformat.DateFormatter
import datetime.DateTimeValue
import lazyinit.Lazies
import lazyinit.LazyValue

data class OnAirSong(
    val songHash: String,
    val programId: String?,
    val programName: String?,
    val datePlay: DateTimeValue?,
    val artist: String,
    override val title: String,
    val coverUrl: String?
) : TitledItem {

    /**
     * songHash is the TitledItem id, so the same hash always yields the same id.
     */
    override val id: String
        get() = songHash

    override val subtitle: String
        get() = artist

    override val imageUrl: String?
        get() = coverUrl

    companion object {
        /**
         * Built on first use; the pattern gives 24-hour times with seconds and no zone.
         */
        val DATE_FORMATTER: LazyValue<DateFormatter> = Lazies.create { DateFormatFactory.create("yyyy-MM-dd HH:mm:ss") }
    }
}

/*
 * Picks a program's first or last season month. The start or end date string of each season entry
 * is parsed, clamped to the calendar's range, and the earliest or latest result is returned.
 */
package app.util

import app.navigation.SeasonType
import app.calendar.dialog.CalendarConstants
import org.joda.time.YearMonth
import org.joda.time.ReadablePartial
import org.joda.time.format.DateTimeFormat
import it.android.gedi.onepodcast.domain.model.content.Program
import java.util.Date
import logging.Logger as Logger2

fun Program.pickSeason(seasonType: SeasonType): YearMonth {
    val yyyyMMddDashesFormatter = DateTimeFormat.forPattern("yyyy-MM-dd")
    val yyyyMMddSlashesFormatter = DateTimeFormat.forPattern("yyyy/MM/dd")

    // Only each entry's value is read: its first component for SeasonType.First, its second for
    // SeasonType.Last.
    val yearMonthList = programSeasonsIds.map { (_, value) ->
        val seasonString = when (seasonType) {
            SeasonType.First -> value.first
            SeasonType.Last -> value.second
        }

        val yearMonth: ReadablePartial = try {
            val date = Date(yyyyMMddDashesFormatter.parseDateTime(seasonString).millis)
            // java.util.Date counts years from 1900 and months from 0, so 2021-03-15 gives 121 and
            // 2, hence YearMonth(2021, 3). The result is clamped between the calendar start month
            // and the current month.
            YearMonth(date.year + 1900, date.month + 1)
                .coerceAtLeast(CalendarConstants.calendarStartMonth)
                .coerceAtMost(YearMonth())
        } catch (e: Exception) {
            // The slashed pattern is tried only after the dashed one throws.
            try {
                val date = Date(yyyyMMddSlashesFormatter.parseDateTime(seasonString).millis)
                YearMonth(date.year + 1900, date.month + 1)
                    .coerceAtLeast(CalendarConstants.calendarStartMonth)
                    .coerceAtMost(YearMonth())
            } catch (e: Exception) {
                Logger2.logger.error(e)
                // A string matching neither pattern counts as the current month.
                YearMonth()
            }
        }

        return@map yearMonth
    }

    return when (seasonType) {
        SeasonType.First -> yearMonthList.min()
        SeasonType.Last -> yearMonthList.max()
    } as YearMonth
}

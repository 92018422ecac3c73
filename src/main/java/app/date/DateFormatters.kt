package app.date

import org.joda.time.format.DateTimeFormatter

// The day-first formats of DateFormats under the names the list screens import: an audio's date
// comes as "dd/MM/yyyy" and is shown as "dd MMMM yyyy".
val ddMMyyyySlashFormatter: DateTimeFormatter get() = DateFormats.DATE_SLASH_FORMAT

val ddMMMMyyyyFormatter: DateTimeFormatter get() = DateFormats.DATE_LONG_FORMAT

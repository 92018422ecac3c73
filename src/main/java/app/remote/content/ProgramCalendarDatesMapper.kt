package app.remote.content

import org.joda.time.format.DateTimeFormat
import org.joda.time.DateTimeZone
import logging.Logger as Logger2
import it.android.gedi.onepodcast.framework.network.model.content.ProgramCalendarDatesResponse
import java.util.TimeZone

class ProgramCalendarDatesMapper {

	/**
	 * Converte le date di pubblicazione della risposta nel fuso "Europe/Rome",
	 * provando prima il formato "yyyy-MM-dd" e poi "yyyy/MM/dd"; le date non
	 * leggibili vengono scartate.
	 */
	suspend operator fun invoke(response: ProgramCalendarDatesResponse) =
		response.data.mapNotNull { day ->
			val dateFormat = DateTimeFormat.forPattern("yyyy-MM-dd")
			val fallbackDateFormat = DateTimeFormat.forPattern("yyyy/MM/dd")
			// Keeps the text before the first space, dropping any time part.
			val prePublishedDate = day.datePublished.split(" ").firstOrNull() ?: return@mapNotNull null
			val date = TimeZone.getTimeZone("Europe/Rome").let { timeZone ->
				try {
					dateFormat.parseDateTime(prePublishedDate).withZoneRetainFields(DateTimeZone.forTimeZone(timeZone))
				} catch (exception: Exception) {
					// Tried only when the first pattern throws; a second failure is logged and the
					// day skipped.
					try {
						fallbackDateFormat.parseDateTime(prePublishedDate).withZoneRetainFields(DateTimeZone.forTimeZone(timeZone))
					} catch (exception2: Exception) {
						Logger2.d(exception2);
						null
					}
				}
			}

			// Unparsed days are dropped; distinct then merges days that parse to the same value.
			date
		}.distinct()

}

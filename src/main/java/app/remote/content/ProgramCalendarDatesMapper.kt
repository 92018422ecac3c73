package app.remote.content

import app.date.DateFormatFactory
import app.date.ZoneConverter
import app.logging.Logger2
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
			val dateFormat = DateFormatFactory.create("yyyy-MM-dd")
			val fallbackDateFormat = DateFormatFactory.create("yyyy/MM/dd")
			// Keeps the text before the first space, dropping any time part.
			val prePublishedDate = day.datePublished.split(" ").firstOrNull() ?: return@mapNotNull null
			val date = TimeZone.getTimeZone("Europe/Rome").let { timeZone ->
				try {
					dateFormat.parse(prePublishedDate).toZone(ZoneConverter.convert(timeZone))
				} catch (exception: Exception) {
					// Tried only when the first pattern throws; a second failure is logged and the
					// day skipped.
					try {
						fallbackDateFormat.parse(prePublishedDate).toZone(ZoneConverter.convert(timeZone))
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

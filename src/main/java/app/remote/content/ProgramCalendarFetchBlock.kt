package app.remote.content

class ProgramCalendarFetchBlock(private val mappingId: String?,
								private val date: String?,
								private val source: ProgramRetrofitSource,
								private val startDate: String, private val endDate: String) {

	/**
	 * Richiede le date del calendario del programma: filtrate per mapping e data
	 * se entrambi presenti, altrimenti solo per intervallo.
	 */
	suspend operator fun invoke() =
		if (mappingId != null && date != null)
			/**
			 * The month query needs both mappingId and date non-null; otherwise only the range is
			 * sent.
			 */
			source.service.getProgramCalendarDatesByMonth(startDate, endDate, mappingId, date)
		else
			source.service.getProgramCalendarDates(startDate, endDate)

}

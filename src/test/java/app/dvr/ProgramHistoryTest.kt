package app.dvr

import app.navigation.ContentType
import app.navigation.DownloadStatus
import app.navigation.PayType
import it.android.gedi.onepodcast.domain.model.content.Brand
import it.android.gedi.onepodcast.domain.model.content.OnAirRadio
import org.joda.time.DateTime
import org.junit.Assert.assertEquals
import org.junit.Test

/**
 * When the live stream passes the end of the programme it began with, the DVR drops that
 * programme (and any older one) from the brand's history; the next programme becomes current.
 */
class ProgramHistoryTest {

    private val brand = Brand("deejay", "Deejay", "", null)

    private fun programme(id: Long, start: DateTime) = OnAirRadio(
        id, "$id", ContentType.ON_AIR_RADIO, "Programme $id", "wta", brand, start, start.plusHours(1),
        null, null, null, null, PayType.FREE, -1L, null, null, "https://example.org/live.m3u8",
        false, false, DownloadStatus.Missing("$id"), null, null,
    )

    @Test
    fun endedProgrammeIsDroppedAndTheNextOneLeads() {
        val ten = DateTime(2026, 1, 5, 10, 0)
        val history = mutableListOf(programme(1, ten), programme(2, ten.plusHours(1)), programme(3, ten.plusHours(2)))

        // The programme that was playing started at 10:00.
        history.removeIf(PredicateAdapter(EndedBeforeCheck(ten.millis)))

        assertEquals(listOf(2L, 3L), history.map { it.id })
    }
}

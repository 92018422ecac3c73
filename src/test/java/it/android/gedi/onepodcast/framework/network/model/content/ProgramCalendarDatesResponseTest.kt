/*
 * Parses ProgramCalendarDatesResponse JSON with a plain Moshi instance. Each day's counts are
 * matched by key name whatever their order, and an unknown key is skipped. A day without
 * datePublished, or a null data list, must throw JsonDataException.
 */
package it.android.gedi.onepodcast.framework.network.model.content

import com.squareup.moshi.JsonDataException
import com.squareup.moshi.Moshi
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test

// The program calendar marks the days on which a program has episodes from this response.
class ProgramCalendarDatesResponseTest {
    private val adapter = Moshi.Builder().build().adapter(ProgramCalendarDatesResponse::class.java)

    @Test
    fun readsEachPublishingDayAndSkipsUnknownKeys() {
        val json = """{"total":2,"data":[
            {"datePublished":"2026-12-01","countOnDemand":3,"countEpisode":2,"countPodcast":1,"extra":true},
            {"countPodcast":0,"countEpisode":1,"countOnDemand":0,"datePublished":"2026-12-03"}]}"""
        val days = adapter.fromJson(json)!!.data
        assertEquals(listOf("2026-12-01", "2026-12-03"), days.map { it.datePublished })
        // Constructor order is date, countOnDemand, countEpisode, countPodcast, which matches 3,
        // 2, 1 in the first day.
        assertEquals(ProgramPublishingDateRemote("2026-12-01", 3, 2, 1), days[0])
    }

    @Test
    fun rejectsADayWithoutItsDateOrANullList() {
        assertThrows(JsonDataException::class.java) {
            adapter.fromJson("""{"data":[{"countOnDemand":1,"countEpisode":1,"countPodcast":1}]}""")
        }
        // data is non-nullable, so an explicit null is rejected rather than read as an empty list.
        assertThrows(JsonDataException::class.java) { adapter.fromJson("""{"data":null}""") }
    }
}

/*
 * Reads the local ContentServer's JSON answers under /api/ over plain HTTP. The server starts on a
 * free port before each test and stops after it. Program lists are checked page by page with their
 * total, and keyword search with its brand and type filters. A program's calendar is decoded
 * through the app's own ProgramCalendarDatesResponse model. Generic answers come from Moshi's
 * readJsonValue, so every JSON number arrives as a Double, hence 3.0 rather than 3.
 */
package contentserver

import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import it.android.gedi.onepodcast.framework.network.model.content.ProgramCalendarDatesResponse
import it.android.gedi.onepodcast.framework.network.model.content.ProgramPublishingDateRemote
import okio.buffer
import okio.source
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import java.net.HttpURLConnection
import java.net.URL

// The local content server (stubs/contentserver) computes its answers from the data files; these
// cases read them the way the app does: a program list in pages, a keyword search, a calendar.
class ContentServerTest {
    /**
     * JUnit makes one instance per test method, so each test loads the data and gets a server of
     * its own.
     */
    private val server = ContentServer(ContentData.load())
    private var base = ""

    @Before
    fun start() {
        // Port 0 lets the server pick any free port; the port it returns builds the base URL.
        base = "http://127.0.0.1:${server.start(0)}/api/"
    }

    @After
    fun stop() = server.stop()

    private fun get(path: String): String {
        val connection = URL(base + path).openConnection() as HttpURLConnection
        // A status other than 200 fails with the path as the message.
        assertEquals(path, 200, connection.responseCode)
        return connection.inputStream.use { it.readBytes().decodeToString() }
    }

    /**
     * The top value is cast to a Map, so an answer that is not a JSON object fails with
     * ClassCastException.
     */
    private fun tree(path: String): Map<*, *> =
        URL(base + path).openStream().source().buffer().use { JsonReader.of(it).readJsonValue() } as Map<*, *>

    /**
     * Takes the name of each entry of results, in the server's order.
     */
    private fun names(answer: Map<*, *>) = (answer["results"] as List<*>).map { (it as Map<*, *>)["name"] }

    @Test
    fun programsOfABrandComeInPagesNewestFirstWithTheTotalCount() {
        val first = tree("programs?sort=desc&pagination_rows=2&page=1&brand_id=garsatix")
        // The count stays the same on every page: it is the brand's total, not the page size. With
        // 3 programs and pagination_rows=2, page 1 holds 2 and page 2 holds 1.
        assertEquals(3.0, first["count"])
        assertEquals(listOf("Morning Kettle", "Afternoon Atlas"), names(first))
        val second = tree("programs?sort=desc&pagination_rows=2&page=2&brand_id=garsatix")
        assertEquals(3.0, second["count"])
        assertEquals(listOf("Open Line"), names(second))
        // Without pagination_rows, a brand with a single program still comes back as one page.
        assertEquals(listOf("Lumen Sunrise"), names(tree("programs?sort=desc&page=1&brand_id=lumen")))
    }

    @Test
    fun keywordSearchMatchesTitlesAndNarrowsByTypeAndBrand() {
        val all = tree("search?keyword=*harbor*&page=1")
        // Asterisks wrap the keyword; the three matches must come back in this exact order.
        assertEquals(3.0, all["count"])
        assertEquals(
            listOf("One guitar, one harbor", "Harbor voices and early trains", "The harbor at dawn"),
            names(all),
        )
        assertEquals(listOf("Audio"), (all["results"] as List<*>).map { (it as Map<*, *>)["kind"] }.distinct())
        assertEquals(listOf("One guitar, one harbor"), names(tree("search?keyword=*harbor*&brand_id=lumen&page=1")))
        // The type filter uses the value Serie and narrows a lantern search to a single series.
        val series = tree("search?keyword=*lantern*&type=Serie&page=1")
        assertEquals(1.0, series["count"])
        assertEquals(listOf("Lanterns Below"), names(series))
    }

    @Test
    fun aProgramsCalendarListsTheDaysOfAMonthWithCounts() {
        val adapter = Moshi.Builder().build().adapter(ProgramCalendarDatesResponse::class.java)
        // Path segments are brand, program id, month and year. In each expected row the second
        // number is the sum of the last two, for example 3 = 1 + 2 on 2025-03-04.
        val march = adapter.fromJson(get("calendar/garsatix/101/3/2025"))!!.data
        assertEquals(
            listOf(
                ProgramPublishingDateRemote("2025-03-03", 1, 1, 0),
                ProgramPublishingDateRemote("2025-03-04", 3, 1, 2),
                ProgramPublishingDateRemote("2025-03-05", 1, 1, 0),
                ProgramPublishingDateRemote("2025-03-10", 2, 1, 1),
            ),
            march,
        )
        assertEquals(listOf("2025-04-01"), adapter.fromJson(get("calendar/garsatix/101/4/2025"))!!.data.map { it.datePublished })
        // The shorter path with a program slug and no month must give five days.
        assertEquals(5, adapter.fromJson(get("calendar/garsatix/kettle"))!!.data.size)
    }
}

/*
 * Downloads the weekly schedule for one brand id from a local content server, stores it through
 * the schedule repository on the app database, then asks the agenda use case for tomorrow. The
 * brand repository has a Retrofit source and a content source that knows no brands. The fetch, the
 * day query and the last-update read run in that order on the IO dispatcher. The day must be
 * non-empty, lie entirely on tomorrow in Rome time and be sorted by start, and a last-update value
 * must exist.
 */
package scheduling

import android.app.Application
import app.api.BrandApi
import app.api.ScheduleApi
import app.remote.content.BrandRetrofitSource
import app.remote.content.ScheduleRetrofitSource
import app.repository.BrandRepositoryImpl
import content.source.ContentSource
import contentserver.ContentData
import contentserver.ContentServer
import di.NetworkModule
import it.android.gedi.onepodcast.domain.model.content.Brand
import it.android.gedi.onepodcast.framework.database.OneDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

// The programs screen shows a day of the station's weekly schedule (palinsesto), as the radio
// view model reads it: downloaded from the content API, kept in the database, then asked for by day.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AgendaUseCaseTest {
    /**
     * Both the server and the database are per test instance and are released in stop.
     */
    private val server = ContentServer(ContentData.load())
    private val db = OneDatabase.build(RuntimeEnvironment.getApplication())

    @After
    fun stop() {
        server.stop()
        db.close()
    }

    @Test
    fun aDayOfTheStoredWeekIsThatDaysProgramsInAiringOrder() = runBlocking {
        val port = server.start(0)
        val interceptor = NetworkModule.provideBaseUrlInterceptor().apply { setHost("http://127.0.0.1:$port") }
        val retrofit = NetworkModule.provideRetrofit(NetworkModule.provideOkHttpClient(interceptor), NetworkModule.provideMoshi())
        val brands = BrandRepositoryImpl(BrandRetrofitSource(retrofit.create(BrandApi::class.java)), NoBrands())
        val repository = ScheduleRepository(ScheduleRetrofitSource(retrofit.create(ScheduleApi::class.java), brands), db.getDownloadDao())
        // The requested day and the compared dates both use the Rome zone, so a run near midnight
        // elsewhere still compares the same calendar day.
        val tomorrow = DateTime.now(DateTimeZone.forID("Europe/Rome")).plusDays(1)

        // withContext returns the pair built on its last line: the agenda, empty when fetch gives
        // null, and the last update.
        val (agenda, expiry) = withContext(Dispatchers.IO) {
            // The use case is built only to reach its repository, and fetchSchedule is called on
            // that repository directly.
            FetchAndSaveScheduleToDbUseCase(repository).repository.fetchSchedule("garsatix")
            AgendaUseCase(repository).fetch(tomorrow).orEmpty() to
                GetScheduleExpirationDateUseCase(repository).repository.getLastUpdate()
        }

        assertTrue(agenda.isNotEmpty())
        // Each start date is moved into Rome time before its date is compared with tomorrow's.
        assertTrue(agenda.all { it.startDate.withZone(DateTimeZone.forID("Europe/Rome")).toLocalDate() == tomorrow.toLocalDate() })
        // Sorting by start date must leave the list unchanged.
        assertEquals(agenda.sortedBy { it.startDate }, agenda)
        assertTrue(expiry != null)
    }

    /**
     * Has no featured brands and finds no brand by id.
     */
    private class NoBrands : ContentSource {
        override suspend fun fetchBrands(brands: List<Brand>) = Unit
        override suspend fun fetchFeaturedContent(): List<Brand> = emptyList()
        override suspend fun fetchHomeContent() = Unit
        override suspend fun fetchBrandContent(brand: Brand) = Unit
        override suspend fun fetchBrandById(id: String): Brand? = null
    }
}

/*
 * Each test gets a local content server on a free port, started in @Before together with a
 * Retrofit built from the network module, and stopped in @After. The brand store is an in-memory
 * map: the program test runs the brand sync on it before building the program source over the same
 * store. The error test reads a page the server does not know and checks the status and message of
 * the error result.
 */
package app.repository

import app.api.BrandApi
import app.api.ProgramApi
import app.remote.content.BrandRetrofitSource
import app.remote.content.ProgramRetrofitSource
import content.source.ContentSource
import contentserver.ContentData
import contentserver.ContentServer
import data.result.DataResult
import di.NetworkModule
import it.android.gedi.onepodcast.domain.model.content.Brand
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import retrofit2.Retrofit

// Programs reach the app from the content API through its own stack: the remote-config host set
// on the base-URL interceptor, Retrofit with the app's Moshi, the remote source, the mappers and
// the repository; brands come from the brand sync into the local brand store.
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ProgramRepositoryTest {
    private val server = ContentServer(ContentData.load())
    private lateinit var retrofit: Retrofit
    /**
     * One store shared by the brand sync and the program source, so what the sync writes is what
     * the program source reads.
     */
    private val brands = MemoryBrands()

    @Before
    fun start() {
        val port = server.start(0)
        val interceptor = NetworkModule.provideBaseUrlInterceptor().apply {
            setHost("http://127.0.0.1:$port")
            // The base path is set next to the host, so every request goes under api/v1 on the
            // local server.
            setBasePath("api/v1")
        }
        retrofit = NetworkModule.provideRetrofit(NetworkModule.provideOkHttpClient(interceptor), NetworkModule.provideMoshi())
    }

    @After
    fun stop() = server.stop()

    @Test
    fun programsOfTheStationBrandComeFromTheContentApi() = runBlocking {
        BrandRepositoryImpl(BrandRetrofitSource(retrofit.create(BrandApi::class.java)), brands).getBrandList()
        val repository = ProgramRepository(ProgramRetrofitSource(retrofit.create(ProgramApi::class.java), brands))

        val programs = repository.fetchProgramsByBrand(1, 50).orEmpty()

        assertEquals(setOf("Morning Kettle", "Open Line", "Afternoon Atlas"), programs.map { it.name }.toSet())
        // Every program is tied to garsatix, a brand the store, empty at the start, can only hold
        // through the sync above.
        assertTrue(programs.all { it.brand.id == "garsatix" })
    }

    @Test
    fun anUnknownProgramIsTheApiErrorWithItsStatus() = runBlocking {
        val source = ProgramRetrofitSource(retrofit.create(ProgramApi::class.java), brands)

        val result = source.fetchPage("no-such-program")

        // The cast fails the test if the source answered with anything but an error result; the
        // code is the HTTP status the server sent.
        assertEquals(404, (result as DataResult.ErrorResult).code)
        assertTrue(result.message.contains("no program no-such-program"))
    }

    // The local brand store, in memory.
    private class MemoryBrands : ContentSource {
        /**
         * Insertion order is kept, so the featured list follows the order brands were stored in; a
         * brand with an existing id replaces the old one in place.
         */
        private val byId = LinkedHashMap<String, Brand>()
        override suspend fun fetchBrands(brands: List<Brand>) = brands.forEach { byId[it.id] = it }
        override suspend fun fetchFeaturedContent(): List<Brand> = byId.values.toList()
        /**
         * fetchHomeContent empties the store here.
         */
        override suspend fun fetchHomeContent() = byId.clear()
        override suspend fun fetchBrandContent(brand: Brand) { byId[brand.id] = brand }
        override suspend fun fetchBrandById(id: String): Brand? = byId[id]
    }
}

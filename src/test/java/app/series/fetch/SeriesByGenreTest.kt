/*
 * Builds the series repository over two Retrofit APIs served by a local content server on a free
 * port, both sharing one fixed brand source, and wraps it in SeriesRepositoryAdapterB, whose
 * loadSongs is asked by genre, page and page size. Each genre answers exactly its own series, and
 * the page after the last one is empty.
 */
package app.series.fetch

import app.api.SeriesApi
import app.api.SeriesSeasonApi
import app.remote.content.ContentRepository
import app.remote.content.SeriesRetrofitSource
import app.repository.SeriesRepositoryImpl
import content.source.ContentSource
import contentserver.ContentData
import contentserver.ContentServer
import di.NetworkModule
import it.android.gedi.onepodcast.domain.model.content.Brand
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

// The podcasts-by-genre list pages the series of one genre, whatever their brand, from the
// content API.
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SeriesByGenreTest {
    private val server = ContentServer(ContentData.load())

    @After
    fun stop() = server.stop()

    @Test
    fun aGenreListsOnlyItsOwnSeries() = runBlocking {
        val interceptor = NetworkModule.provideBaseUrlInterceptor().apply { setHost("http://127.0.0.1:${server.start(0)}") }
        val retrofit = NetworkModule.provideRetrofit(NetworkModule.provideOkHttpClient(interceptor), NetworkModule.provideMoshi())
        val series = SeriesRepositoryImpl(
            SeriesRetrofitSource(retrofit.create(SeriesApi::class.java), Brands),
            ContentRepository(retrofit.create(SeriesSeasonApi::class.java), Brands)
        )
        val byGenre = SeriesRepositoryAdapterB(series)

        assertEquals(listOf("Lanterns Below"), byGenre.loadSongs("stories", 1, 8)?.map { it.name })
        assertEquals(listOf("Kitchen Orbit"), byGenre.loadSongs("talk", 1, 8)?.map { it.name })
        // With page size 8 the single stories series fits on page 1, so page 2 is an empty list
        // rather than null.
        assertEquals(emptyList<String>(), byGenre.loadSongs("stories", 2, 8)?.map { it.name })
    }

    /**
     * Fixed brand source with two brands; a lookup by any other id gives null, and the writes do
     * nothing.
     */
    private object Brands : ContentSource {
        private val brands = listOf(Brand("garsatix", "Garsatix", "", null), Brand("lumen", "Lumen", "", null))
        override suspend fun fetchBrands(brands: List<Brand>) = Unit
        override suspend fun fetchFeaturedContent() = brands
        override suspend fun fetchHomeContent() = Unit
        override suspend fun fetchBrandContent(brand: Brand) = Unit
        override suspend fun fetchBrandById(id: String) = brands.firstOrNull { it.id == id }
    }
}

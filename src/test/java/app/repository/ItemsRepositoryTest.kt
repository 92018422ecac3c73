/*
 * Serves the content data from a local server on a free port, points the network module's
 * interceptor, client and Retrofit at it, and runs a search through ItemsRepository with a search
 * source whose brand lookup knows a single brand. Connectivity and stored audio come from the
 * shared Online and NoStoredAudios stubs. Each result is labelled by its runtime class and display
 * name and compared as a set, so the order of results does not matter.
 */
package app.repository

import app.api.SearchApi
import app.navigation.MediaType
import app.remote.content.SearchRetrofitSource
import connectivity.NetworkConnectivityRepository
import content.ContentRepository
import content.source.ContentSource
import contentserver.ContentData
import contentserver.ContentServer
import data.result.ResultState
import di.NetworkModule
import it.android.gedi.onepodcast.domain.model.content.Audio
import it.android.gedi.onepodcast.domain.model.content.Brand
import it.android.gedi.onepodcast.domain.model.content.Program
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

// A keyword search answers a mixed list; each item becomes the model its "kind" names.
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ItemsRepositoryTest {
    private val server = ContentServer(ContentData.load())

    @After
    fun stop() = server.stop()

    @Test
    fun aKeywordSearchMapsEachResultToItsKind() = runBlocking {
        // start(0) lets the system pick a free port, and the host is set on the interceptor before
        // the client is built.
        val interceptor = NetworkModule.provideBaseUrlInterceptor().apply { setHost("http://127.0.0.1:${server.start(0)}") }
        val retrofit = NetworkModule.provideRetrofit(NetworkModule.provideOkHttpClient(interceptor), NetworkModule.provideMoshi())
        val garsatix = Brand("garsatix", "Garsatix", "", null)
        // Only the featured list and the by-id lookup answer anything; any id other than garsatix
        // gives null.
        val brands = object : ContentSource {
            override suspend fun fetchBrands(brands: List<Brand>) = Unit
            override suspend fun fetchFeaturedContent() = listOf(garsatix)
            override suspend fun fetchHomeContent() = Unit
            override suspend fun fetchBrandContent(brand: Brand) = Unit
            override suspend fun fetchBrandById(id: String) = garsatix.takeIf { it.id == id }
        }
        val repository = ItemsRepository(SearchRetrofitSource(retrofit.create(SearchApi::class.java), brands), Online, NoStoredAudios)

        // Asks for the audio and program kinds on page 1; orEmpty turns a null answer into an
        // empty list, so a failure shows as a set mismatch.
        val items = repository.search("kettle", listOf(MediaType.Audio, MediaType.Program), 1, null).orEmpty()

        assertEquals(
            setOf("Program Morning Kettle", "Audio Kettle on: the week ahead", "Audio Why kettles whistle"),
            items.map { (if (it is Program) "Program " else if (it is Audio) "Audio " else "? ") + it.displayName() }.toSet()
        )
    }
}

/*
 * Runs a keyword search end to end: the view model calls the keyword use case, which uses the
 * items repository, whose Retrofit search source makes HTTP requests to a local content server.
 * The private objects at the bottom replace the collaborators the search needs but the test does
 * not check: a one-brand content source, an audio-state use case that returns items as given, a
 * signed-out setup gateway, a formatter that gives empty labels and a logger that drops
 * everything. The result arrives asynchronously, so the test runs Robolectric's main looper until
 * the state shows a result or ten seconds pass, then asserts on that state.
 */
package it.garsatix.radiodeejay.presentation.ui.search

import app.repository.Online
import app.repository.NoStoredAudios
import android.os.Looper
import app.api.SearchApi
import app.apn.ApnRequest
import app.audio.usecase.GetAudioStateUC
import app.auth.model.UserAuth
import app.config2.PackageNameResolver
import app.connectivity.ConnectivityGuard
import app.content.PlayableItem
import app.logging2.Logger2
import app.mapper2.LabelFormatter
import app.remote.content.SearchRetrofitSource
import app.repository.ItemsRepository
import app.search.impl.SearchByKeywordUCImpl
import app.setup.port.SetupGateway
import app.url.UrlLogHolder
import app.usecase.account.UserAuthHolder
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
import kotlinx.coroutines.flow.flowOf
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

// A keyword search asks the content API once per kind and puts each kind's first page and count
// into the screen state; the total is the sum of the kinds shown.
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SearchVMTest {
    /**
     * One server per test instance, loaded with the shared content data and stopped after the
     * test.
     */
    private val server = ContentServer(ContentData.load())

    @After
    fun stop() = server.stop()

    @Test
    fun aKeywordSearchPutsEachKindsResultsAndCountsInTheState() {
        // The base-URL interceptor is pointed at the loopback host on the port start(0) returns,
        // and it has to be set up before the client that uses it is built.
        val interceptor = NetworkModule.provideBaseUrlInterceptor().apply { setHost("http://127.0.0.1:${server.start(0)}") }
        // Client, Moshi and Retrofit come from the production network module, so request paths and
        // JSON parsing are the app's own.
        val retrofit = NetworkModule.provideRetrofit(NetworkModule.provideOkHttpClient(interceptor), NetworkModule.provideMoshi())
        // Brands can resolve only its single brand by id; the source gets it alongside the search
        // API.
        val search = ItemsRepository(SearchRetrofitSource(retrofit.create(SearchApi::class.java), Brands), Online, NoStoredAudios)
        // NoSavedPositions returns every found item unchanged, so the use case leaves results as
        // the repository built them.
        val vm = SearchVM(SearchByKeywordUCImpl(search, NoSavedPositions), UrlLogHolder(NoLabels, PackageNameResolver(), NoLog))
        // Both use cases are assigned as properties before startSearch is called: a user that
        // stays null and a connection guard over Online.
        vm.getCurrentUserUC = UserAuthHolder(SignedOut)
        vm.getConnectionStatusAsFlowUC = ConnectivityGuard(Online)

        vm.startSearch("kettle")
        // Polls for at most 10 000 ms. Each pass runs the tasks queued on the main looper, then
        // sleeps 20 ms so work on other threads can finish. That gives roughly 500 passes at most.
        val deadline = System.currentTimeMillis() + 10_000
        while (vm.state.value?.showResult != true && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }

        // If the deadline passed first, showResult is not true and the next assertion fails; a
        // null state fails already here.
        val state = vm.state.value!!
        assertTrue(state.showResult)
        assertEquals("kettle", state.keyword)
        assertEquals(listOf("Morning Kettle"), state.programsResult.map(Program::name))
        assertEquals(1, state.countProgramsResult)
        // Episodes are compared as a set, so only the program list's order is checked.
        assertEquals(setOf("Kettle on: the week ahead", "Why kettles whistle"), state.seriesEpisodesResult.map(Audio::name).toSet())
        // For example, counts of 1 program, 0 series, 2 episodes and 0 pills must give a total of
        // 3.
        assertEquals(
            state.countProgramsResult + state.countSeriesResult + state.countSeriesEpisodesResult + state.countPillsResult,
            state.countResult
        )
    }

    /**
     * Featured content is this one brand, lookup by id matches only its id, and the other fetches
     * do nothing.
     */
    private object Brands : ContentSource {
        private val garsatix = Brand("garsatix", "Garsatix", "", null)
        override suspend fun fetchBrands(brands: List<Brand>) = Unit
        override suspend fun fetchFeaturedContent() = listOf(garsatix)
        override suspend fun fetchHomeContent() = Unit
        override suspend fun fetchBrandContent(brand: Brand) = Unit
        override suspend fun fetchBrandById(id: String) = garsatix.takeIf { it.id == id }
    }

    /**
     * Finds no saved state for any audio id and returns each item as given.
     */
    private object NoSavedPositions : GetAudioStateUC {
        override suspend fun invoke(audioId: String) = null
        override suspend fun invoke(item: PlayableItem) = item
    }

    /**
     * The setup state flow emits a single null, and every check reports no user.
     */
    private object SignedOut : SetupGateway {
        override fun observeSetupState(): Flow<UserAuth?> = flowOf(null)
        override suspend fun handleTrackerEvent() = Unit
        override suspend fun syncWithGateway(auth: UserAuth) = Unit
        override suspend fun onSetupComplete(isFirstSetup: Boolean) = Unit
        override suspend fun checkSetupState(): UserAuth? = null
    }

    private object NoLabels : LabelFormatter {
        override fun toLabel(request: ApnRequest) = ""
    }

    private object NoLog : Logger2 {
        override fun logInfo(tag: String) = Unit
        override fun logWarning(tag: String, message: String) = Unit
        override fun logError(tag: String, message: String, throwable: Throwable?) = Unit
    }
}

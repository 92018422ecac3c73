/*
 * Wires GetWebRadioDetailUCImpl to a web radio repository that always returns the given radio and
 * one fixed metadata value, and to the real IsFavoriteUC over a signed-in gateway and a record
 * store stub. Each call to detail builds a fresh use case with its own favourites set, so the two
 * cases in the test share no state. Only the first two states of the brand content flow are taken:
 * the loading one and the first ready one.
 */
package app.webradio.detail

import app.auth.model.UserAuth
import app.content.WebRadio
import app.content.WebRadioMetadata
import app.content.WebRadioPlaylistSong
import app.data.records.RecordStore
import app.domain.repository.WebRadioRepository
import app.favorites.IsFavoriteUC
import app.navigation.ContentType
import app.navigation.DownloadStatus
import app.navigation.ItemInfo
import app.navigation.PayType
import app.setup.port.SetupGateway
import it.android.gedi.onepodcast.domain.model.content.Brand
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/**
 * A web radio's detail starts with a loading state, then carries the radio, marked favourite when
 * the user keeps it among the music mixes, with its song metadata.
 */
class GetWebRadioDetailUCImplTest {
    private val brand = Brand("garsatix", "Garsatix", "", null)
    private val meta = WebRadioMetadata(WebRadioPlaylistSong("s1", "Song", "Artist", null, null), emptyList(), emptyList())

    /**
     * Builds a radio whose URLs and download key are derived from its id; the favourites set
     * refers to radio(7) as "7".
     */
    private fun radio(id: Long) = WebRadio(
        id, "ext$id", ContentType.WEB_RADIO, "Radio $id", "wta", "", brand, null, null, null, "https://x/$id",
        "https://meta/$id", false, PayType.FREE, 0, null, "https://x/$id.m3u8", false, false,
        DownloadStatus.Missing("r$id"), null, null
    )

    /**
     * favourites holds id and section pairs; only a pair present in it counts as a favourite.
     */
    private fun detail(radio: WebRadio, favourites: Set<Pair<String, ItemInfo>>): GetWebRadioDetailUCImpl {
        val user = UserAuth("gigya-1", "uid-1", "password", "a@b.c", true)
        val signedIn = object : SetupGateway {
            override fun observeSetupState() = flowOf(user)
            override suspend fun handleTrackerEvent() = Unit
            override suspend fun syncWithGateway(auth: UserAuth) = Unit
            override suspend fun onSetupComplete(isFirstSetup: Boolean) = Unit
            override suspend fun checkSetupState() = user
        }
        // Only the single-item lookup is reached.
        val store = object : RecordStore {
            // Answers true only for an exact id and section pair in the set, so the same id under
            // another section reads as not favourite.
            override suspend fun deleteRecords(userAuth: UserAuth?, contentId: String, contentType: ItemInfo) =
                (contentId to contentType) in favourites
            override suspend fun queryRecords(userAuth: UserAuth?, contentId: String, contentType: ItemInfo) = error("unused")
            override suspend fun fetchAllRecords(userAuth: UserAuth?) = error("unused")
            override suspend fun updateRecord(userAuth: UserAuth?, contentId: String, contentType: ItemInfo, isFavorite: Boolean) = error("unused")
            override suspend fun clearStaleRecords(userAuth: UserAuth?, contentType: ItemInfo) = error("unused")
        }
        // Every call gives back the one radio or its metadata, whatever brand, offset or URL is
        // asked.
        val radios = object : WebRadioRepository {
            override suspend fun fetchBrandPlaylist(brand: Brand) = listOf(radio)
            override fun observeBrandPage(brand: Brand, offset: Long) = flowOf(radio)
            override suspend fun getBrandPage(brand: Brand, offset: Long) = radio
            override fun observeMetadata(metadataUrl: String) = flowOf(meta)
        }
        return GetWebRadioDetailUCImpl(radios, IsFavoriteUC(signedIn, store))
    }

    @Test
    fun radioIsMarkedFavouriteFromTheMusicMixesAndComesWithItsMetadata() = runBlocking {
        // take(2) stops collecting after the first ready state, so the test does not wait on a
        // flow that may keep emitting.
        val states = detail(radio(7), setOf("7" to ItemInfo.MusicMix)).observeBrandContent(brand, 0).take(2).toList()
        assertTrue(states[0].isLoading)
        val ready = states[1] as GetWebRadioDetailUCStateImpl
        assertEquals(false, ready.isLoading)
        assertEquals(true, ready.webRadio?.isFavorite)
        // getRepository on the ready state hands back the metadata the stub emitted.
        assertEquals(meta, ready.getRepository())

        // The same id kept under another section is not this radio's favourite.
        val other = detail(radio(7), setOf("7" to ItemInfo.Podcast)).observeBrandContent(brand, 0).take(2).toList()
        assertEquals(false, (other[1] as GetWebRadioDetailUCStateImpl).webRadio?.isFavorite)
    }
}

package app.favorites

import app.audio.usecase.GetAudioByIdUCImpl
import app.domain.repository.BrandRepository
import app.data.records.RecordStore
import app.navigation.ContentType2
import app.navigation.ItemInfo
import usecase.PlaylistUseCase
import app.series.fetch.FetchSeriesByIdUCImpl
import app.setup.port.SetupGateway
import brand.usecase.BrandContentFetcher
import coroutine.contract.LongSuspendAction
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext

class FavoritesLoader(
    val userAuthRepository: SetupGateway,
    val favoritesRepository: RecordStore,
    val getAudioByIdUC: GetAudioByIdUCImpl,
    val fetchSeriesByIdUC: FetchSeriesByIdUCImpl,
    val fetchPlaylistByIdUC: PlaylistUseCase,
    val fetchProgramByIdUC: LongSuspendAction,
    val getWebRadioByBroadcasterAndIdUC: BrandContentFetcher,
    val brandRepository: BrandRepository,
) {
    /**
     * Everything, including each per-item lookup, runs on Dispatchers.IO. The caller gets one list
     * rather than a stream: only the first emission of the section is taken.
     */
    suspend operator fun invoke(contentType: ContentType2) = withContext(
        Dispatchers.IO
    ) {
        load(contentType).first()
    }

    /**
     * The favourites of one section as a stream, updated whenever the user's favourites change.
     */
    suspend fun load(contentType: ContentType2) = coroutineScope {
        FavoritesBySection(this@FavoritesLoader, contentType)(this)
    }
}

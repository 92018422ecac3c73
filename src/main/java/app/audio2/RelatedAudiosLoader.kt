/*
 * Builds the play queue for a playable item and picks the item that playback should start from,
 * returned as a Pair of the queue and that item. loadRelatedAudios checks the item's runtime type.
 * Series, playlists and programs are paged through their own search use cases. Radios come back
 * alone. A single Audio is resolved through its series, playlist, program or categories, and the
 * first one that is set wins. A playlist with a stored last episode fetches that episode and runs
 * it back through the Audio branch.
 */
package app.audio2

import app.connectivity.ConnectivityGuard
import app.content.PlayableItem
import app.content.Playlist
import app.content.WebRadio
import app.date.DateFormats
import it.android.gedi.onepodcast.domain.enumm.SortType
import it.android.gedi.onepodcast.domain.model.content.Audio
import it.android.gedi.onepodcast.domain.model.content.AudioContent
import it.android.gedi.onepodcast.domain.model.content.Images
import it.android.gedi.onepodcast.domain.model.content.OnAirRadio
import it.android.gedi.onepodcast.domain.model.content.Program
import it.android.gedi.onepodcast.domain.model.content.Series
import app.navigation.ContentType
import data.result.ResultState
import app.parsing.Fetcher
import app.audio.usecase.GetAudioByIdUCImpl
import app.audio.usecase.SearchAudiosByPlaylistIdUseCase
import app.audio.usecase.SearchAudiosByProgramIdUseCase
import app.audio.usecase.SearchAudiosBySeriesIdUseCase

/**
 * Only forwards calls to the injected use cases, fetcher and connectivity guard. It keeps no state
 * of its own, so concurrent calls share nothing but those collaborators.
 */
class RelatedAudiosLoader(
    val searchAudioByIdUC: GetAudioByIdUCImpl,
    val searchAudiosBySeriesIdUC: SearchAudiosBySeriesIdUseCase,
    val searchAudiosByPlaylistIdUC: SearchAudiosByPlaylistIdUseCase,
    val searchAudiosByProgramIdUC: SearchAudiosByProgramIdUseCase,
    val searchAudiosByRubricUC: Fetcher<String, Audio>,
    val connectionStatus: ConnectivityGuard
) {
    /**
     * The page number is passed to every paged query. autoPlay only matters in the Audio branch's
     * series and playlist paths. Any type not listed gets an empty queue and a null current item.
     */
    suspend fun loadRelatedAudios(playable: PlayableItem, autoPlay : Boolean = false, page: Int = 1) : Pair<List<PlayableItem>, PlayableItem?>{
        when(playable){
            is Series -> {
                val orderType = if(playable.orderAsc) SortType.ASC else SortType.DESC
                var result: List<PlayableItem> = emptyList()
                var current: AudioContent? = null
                // With no stored last episode a page of episodes is fetched. Otherwise only the
                // current item is looked up, and the queue stays empty.
                if(playable.lastEpisodeId == null){
                    result = searchAudiosBySeriesIdUC(playable.id, orderType, page = page) ?: emptyList()
                    // In ascending series the whole page is the queue and its first episode is
                    // current. In descending ones the queue shrinks to the single first item, and
                    // an empty page leaves current null.
                    if (playable.orderAsc) {
                        current = result.firstOrNull() as? AudioContent
                    } else {
                        // Newest-first series only keep their latest episode
                        result.firstOrNull()?.let { latest ->
                            result = listOf(latest)
                            current = latest as? AudioContent
                        }
                    }
                }else {
                    // The current item stays null if the lookup returns null.
                    searchAudioByIdUC(playable.lastEpisodeId.toString())?.let { current = it }
                }
                // Items that are not AudioContent are dropped from the queue but can still be
                // reached as current.
                return Pair(result.filterIsInstance<AudioContent>(), current)
            }
            is Playlist -> {
                var result: List<PlayableItem> = emptyList()
                var current: PlayableItem? = null
                val lastEpisodeId = playable.lastEpisodeId
                if(lastEpisodeId == null){
                    val orderType = if(playable.orderAsc) SortType.ASC else SortType.DESC
                    result = searchAudiosByPlaylistIdUC(playable.id, orderType, page = page) ?: emptyList()
                    current = result.firstOrNull() as? AudioContent
                }else {
                    // Continue from the playlist's last episode and its own related audios
                    searchAudioByIdUC(lastEpisodeId.toString())?.let { lastEpisode ->
                        val related = loadRelatedAudios(lastEpisode)
                        result = related.first
                        current = related.second
                    }
                }
                return Pair(result.filterIsInstance<AudioContent>(), current)
            }
            is Program -> {
                // Only radio episodes are requested.
                val result = searchAudiosByProgramIdUC(playable.id, types = listOf(ContentType.RADIO_EPISODE), page = page)
                val listOfAudio = result?.filterNotNull()?.mapNotNull { item ->
                    if (item is Audio)
                        // Non-Audio items are discarded, and each kept audio is copied with the
                        // program's medium-or-fallback image in place of its own.
                        item.copy(images = Images(playable.images?.mediumOrFallback)) else
                        null
                }
                // Unlike series and playlists, the program's current item is the last one in the
                // list.
                val current = listOfAudio?.lastOrNull() as? AudioContent
                return Pair(listOfAudio?.filterIsInstance<AudioContent>() ?: emptyList(), current)
            }
            is WebRadio, is OnAirRadio -> {
                return Pair(listOf(playable), null)
            }
            is Audio -> {
                // Unless the connectivity state equals IdleState, no query runs and the audio is
                // both the whole queue and the current item.
                if(connectionStatus.networkConnectivity.getConnectivityState() != ResultState.IdleState)
                    return Pair(listOf(playable), playable)

                // -1L marks an unset parent id. Series is checked before playlist, program and
                // categories.
                if (playable.seriesId != -1L) {
                    val result = searchAudiosBySeriesIdUC(playable.seriesId, SortType.ASC, playable.date, page = page)
                    // Autoplay on a never-listened audio moves to the next item in the fetched
                    // page. For ids [5, 7, 9] and playable 7, the index is 1 and current becomes
                    // 9. If 7 is last, getOrNull misses and the playable stays current. If 7 is
                    // absent, the index is -1 and the first item is picked.
                    val nextUnlistenedAudio = if (autoPlay && playable.listened == -1L) {
                        // An unlistened audio on autoplay moves on to the item that follows it
                        var nextUnlistenedItem: PlayableItem = playable
                        val index = result?.indexOfFirst { it.id == playable.id }
                        if (index != null) {
                            result?.getOrNull(index + 1)?.let { nextUnlistenedItem = it }
                        }
                        nextUnlistenedItem
                    } else playable
                    // The playable itself is removed from its own queue. A null result gives an
                    // empty queue.
                    val audios = result?.filterIsInstance<AudioContent>()?.filter { it.id != playable.id } ?: emptyList()
                    return Pair(audios, nextUnlistenedAudio as? AudioContent)
                }
                if(playable.playlistId != -1L){
                    val result = searchAudiosByPlaylistIdUC(playable.playlistId, SortType.ASC, playable.date, page = page)
                    val nextUnlistenedAudio = if (autoPlay && playable.listened == -1L) {
                        var nextUnlistenedItem: PlayableItem = playable
                        val index = result?.indexOfFirst { it.id == playable.id }
                        if (index != null) {
                            result?.getOrNull(index + 1)?.let { nextUnlistenedItem = it }
                        }
                        nextUnlistenedItem
                    } else playable
                    val audios = result?.filterIsInstance<AudioContent>()?.filter { it.id != playable.id } ?: emptyList()
                    return Pair(audios, nextUnlistenedAudio as? AudioContent)
                }
                if(playable.programId != -1L){
                    // Ordinal 0 fetches episodes and ordinal 1 fetches pills, using the audio's
                    // parsed date. Any other ordinal falls through to the category lookup.
                    when (playable.type.ordinal) {
                        0 -> {
                            val result = searchAudiosByProgramIdUC(
                                playable.programId,
                                SortType.ASC,
                                listOf(ContentType.RADIO_EPISODE),
                                DateFormats.DATE_SLASH_FORMAT.parseDateTime(playable.date),
                                page = page
                            )
                            // A null result falls back to the audio alone. The audio is always
                            // returned as current.
                            val audios = result?.filterIsInstance<AudioContent>()?.filter { it.id != playable.id } ?: listOf(playable)
                            return Pair(audios, playable)
                        }
                        1 -> {
                            val result = searchAudiosByProgramIdUC(
                                playable.programId,
                                SortType.ASC,
                                listOf(ContentType.RADIO_PILL),
                                DateFormats.DATE_SLASH_FORMAT.parseDateTime(playable.date),
                                DateFormats.DATE_SLASH_FORMAT.parseDateTime(playable.date),
                                page
                            )
                            val audios = result?.filterIsInstance<AudioContent>()?.filter { it.id != playable.id } ?: listOf(playable)
                            return Pair(audios, playable)
                        }
                    }
                }
                if(playable.categories.isNotEmpty()){
                    // Categories are joined with the default ", " separator into a single query
                    // key.
                    val result = searchAudiosByRubricUC.fetch(playable.categories.joinToString(), page)
                    if (result != null) {
                        // The first element equal to the audio is removed and the audio is put at
                        // index 0. The audio then leads the queue once, whether or not the fetch
                        // included it.
                        val reordered = result.toMutableList()
                        reordered.remove(playable)
                        reordered.add(0, playable)
                        return Pair(reordered.filterIsInstance<AudioContent>(), playable)
                    }
                }
                // Reached when no parent id is set, the type ordinal matched no case, or the
                // category fetch returned null.
                return Pair(listOf(playable), null)
            }
            else -> return Pair(emptyList(), null)
        }
    }
}

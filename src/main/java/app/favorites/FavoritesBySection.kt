/*
 * Turns the user's stored favorites for one content section into a flow of loaded content, newest
 * favorite first. The setup state is read once per call and passed to clearStaleRecords for each
 * item kind the section needs. Each emitted list of favorite records is sorted by timeStamp and
 * resolved through the matching lookup in FavoritesLoader, and records that resolve to null are
 * dropped. The reels section merges two record flows into one list.
 */
package app.favorites

import app.content.PlayableItem
import app.favorite.FavoriteItem
import app.navigation.ContentType2
import app.navigation.ItemInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map

class FavoritesBySection(
    private val dependencies: FavoritesLoader,
    private val sectionType: ContentType2,
) {
    /**
     * Only the REELS_SHOTS branch uses the scope, to start both record queries at once. The result
     * is typed List<Any?> because each branch yields a different item type.
     */
    suspend operator fun invoke(scope: CoroutineScope): Flow<List<Any?>> {
        // Read once per invocation, so every later emission of the returned flow still uses this
        // value.
        val userAuth = dependencies.userAuthRepository.checkSetupState()
        return when (sectionType) {
            // mapNotNull drops favorites whose audio lookup returns null, so the list can be
            // shorter than the stored records; for timeStamps 3, 8, 5 the order becomes 8, 5, 3.
            ContentType2.PODCAST -> dependencies.favoritesRepository
                .clearStaleRecords(userAuth, ItemInfo.Podcast)
                .map { items ->
                    items.sortedByDescending { it.timeStamp }
                        .mapNotNull { dependencies.getAudioByIdUC(it.itemId) }
                }

            ContentType2.RADIO -> dependencies.favoritesRepository
                .clearStaleRecords(userAuth, ItemInfo.Radio)
                .map { items ->
                    items.sortedByDescending { it.timeStamp }
                        .mapNotNull { dependencies.getAudioByIdUC(it.itemId) }
                }

            ContentType2.PROGRAMS -> dependencies.favoritesRepository
                .clearStaleRecords(userAuth, ItemInfo.Program)
                .map { items ->
                    items.sortedByDescending { it.timeStamp }
                        .mapNotNull {
                            // Program favorites keep a numeric id as text, which is converted to
                            // Long for this lookup.
                            dependencies.fetchProgramByIdUC.execute(it.itemId.toLong())
                        }
                }

            ContentType2.MUSIC_MIX -> dependencies.favoritesRepository
                .clearStaleRecords(userAuth, ItemInfo.MusicMix)
                .map { items ->
                    items.sortedByDescending { it.timeStamp }
                        .mapNotNull { item ->
                            // The item id holds the brand id and the program slug joined by "-"
                            val parts = item.itemId.split("-", limit = 2)
                            // Only the first "-" separates the brand id from the slug.
                            val brandId = parts[0]
                            val programSlug = parts[1]
                            // A favorite is dropped when either the brand lookup or the content
                            // fetch returns null.
                            dependencies.brandRepository.invoke(brandId)?.let { brand ->
                                dependencies.getWebRadioByBroadcasterAndIdUC.fetchBrandContentByType(
                                    brand,
                                    programSlug,
                                )
                            }
                        }
                }

            ContentType2.REELS_SHOTS -> {
                // Series and playlists are loaded in parallel and merged, newest first
                val seriesDeferred =
                    scope.async { dependencies.favoritesRepository.clearStaleRecords(userAuth, ItemInfo.Series) }
                val playlistDeferred =
                    scope.async { dependencies.favoritesRepository.clearStaleRecords(userAuth, ItemInfo.Playlist) }

                // Both awaits finish before combine, so the two flows are obtained concurrently
                // and then collected together.
                val seriesFlow = seriesDeferred.await()
                val playlistFlow = playlistDeferred.await()
                // combine emits only after each flow has emitted once, then again whenever either
                // one emits, rebuilding the whole merged list each time.
                seriesFlow.combine(playlistFlow) { seriesItems: List<FavoriteItem>, playlistItems: List<FavoriteItem> ->
                    val favoriteTriples = mutableListOf<Pair<ItemInfo, FavoriteItem>>()
                    // Each record is paired with its kind so that, after the merged sort, it still
                    // reaches the right lookup.
                    favoriteTriples.addAll(seriesItems.map { Pair(ItemInfo.Series, it) })
                    favoriteTriples.addAll(playlistItems.map {
                        Pair(
                            ItemInfo.Playlist,
                            it
                        )
                    })

                    // A list of zero or one entry is already in order.
                    if (favoriteTriples.size > 1) {
                        favoriteTriples.sortByDescending { it.second.timeStamp }
                    }

                    val result = mutableListOf<PlayableItem>()
                    // map is used only for its side effects: lookups run one after another in
                    // sorted order, and items that come back null are left out of result.
                    favoriteTriples.map { item ->
                        when (item.first) {
                            ItemInfo.Series -> {
                                // Series lookups also pass the local-favorite flag and ask for
                                // counts, while playlist lookups take only the id.
                                dependencies.fetchSeriesByIdUC(
                                    item.second.itemId,
                                    isFavouriteLoadedFromLocal = true,
                                    shouldFetchCount = true
                                )?.let { result.add(it) }
                            }

                            else -> {
                                dependencies.fetchPlaylistByIdUC(item.second.itemId)?.let { result.add(it) }
                            }
                        }
                    }

                    result
                }
            }
        }
    }
}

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

/*
 * An older form of FavoritesLoader.invoke, moved here out of the class: it reads the store by
 * Subscriptions/Favorites kinds and ContentType-keyed records that this code base no longer has
 * (ContentType2 is the section enum, RecordStore answers per ItemInfo section), so it does not
 * compile. The built loader reads each section through FavoritesBySection.
 */
    /**
     * Everything, including each per-item lookup, runs on Dispatchers.IO. The caller gets one list
     * rather than a stream.
     */
    internal suspend fun FavoritesLoader.loadByKind(contentType: ContentType2) = withContext(
        Dispatchers.IO
    ) {
        coroutineScope {
            // Only Subscriptions and Favorites read the store, with no content id. Any other type
            // maps a single empty list, so the result is empty.
            val favorites =
                when (contentType) {
                    is ContentType2.Subscriptions -> {
                        favoritesRepository.queryRecords(
                            userAuthRepository.checkSetupState(),
                            null,
                            contentType,
                        )
                    }

                    is ContentType2.Favorites -> {
                        favoritesRepository.queryRecords(
                            userAuthRepository.checkSetupState(),
                            null,
                            contentType,
                        )
                    }

                    else ->
                        flowOf<List<FavoritesUI>>(
                            emptyList(),
                        )
                }

            // Read once and shared by every web radio lookup. When null, the fetch gets "" but
            // mapToWebRadio still receives null.
            val broadcaster = brandRepository.getGarsatixBrand(false)

            // Only the first emission is taken, so later store changes are not reflected. A flow
            // that completes without emitting makes first() throw NoSuchElementException.
            favorites
                .map { list ->
                    list.map { favorite ->
                        when (contentType) {
                            is ContentType2.Favorites -> {
                                // Lookups run one favorite at a time in list order. Surviving
                                // items keep that order.
                                val id =
                                    when (favorite.contentType) {
                                        // Podcast favorites always become null and are removed by
                                        // the final mapNotNull.
                                        ItemInfo.podcast -> null
                                        ItemInfo.audio ->
                                            getAudioByIdUC(favorite.contentId)
                                        ItemInfo.series ->
                                            fetchSeriesByIdUC(
                                                favorite.contentId,
                                                contentType,
                                            )
                                        ItemInfo.playlist ->
                                            fetchPlaylistByIdUC(
                                                favorite.contentId,
                                                contentType,
                                            )
                                        ItemInfo.program ->
                                            fetchProgramByIdUC(
                                                favorite.contentId,
                                            )
                                        // A failed fetch becomes null through getOrNull, so one
                                        // bad web radio is dropped instead of failing the whole
                                        // list.
                                        ItemInfo.web_radio ->
                                            getWebRadioByBroadcasterAndIdUC(
                                                favorite.contentId,
                                                broadcaster ?: "",
                                            ).getOrNull()?.let {
                                                with(it) {
                                                    it.mapToWebRadio(
                                                        broadcaster,
                                                    )
                                                }
                                            }
                                    }
                                id
                            }

                            is ContentType2.Subscriptions -> {
                                // Subscriptions resolve only series, playlist and web radio. Every
                                // other kind becomes null and is dropped.
                                val subscription =
                                    when (favorite.contentType) {
                                        ItemInfo.series ->
                                            fetchSeriesByIdUC(
                                                favorite.contentId,
                                                contentType,
                                            )
                                        ItemInfo.playlist ->
                                            fetchPlaylistByIdUC(
                                                favorite.contentId,
                                                contentType,
                                            )

                                        ItemInfo.web_radio ->
                                            getWebRadioByBroadcasterAndIdUC(
                                                favorite.contentId,
                                                broadcaster ?: "",
                                            ).getOrNull()?.let {
                                                with(it) {
                                                    it.mapToWebRadio(
                                                        broadcaster,
                                                    )
                                                }
                                            }

                                        else -> null
                                    }
                                subscription
                            }

                            else -> null
                        }
                    }.mapNotNull { it } // Filter out null values
                }.first()
        }
    }

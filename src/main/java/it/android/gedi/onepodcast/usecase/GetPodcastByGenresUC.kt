package it.android.gedi.onepodcast.usecase

import it.android.gedi.onepodcast.domain.model.content.Series
import loader.SongLoader

/**
 * One page of the podcast series of the given genres. The series repository takes the genres as
 * one comma-separated list, as the search API does.
 */
class GetPodcastByGenresUC(private val seriesByGenre: SongLoader) {
    suspend operator fun invoke(genres: List<String>, page: Int): List<Series>? =
        seriesByGenre.loadSongs(genres.joinToString(","), page, null)
}

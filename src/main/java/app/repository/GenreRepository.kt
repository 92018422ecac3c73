package app.repository

import it.android.gedi.onepodcast.domain.model.content.Genre

/**
 * All podcast genres, kept for a few minutes.
 */
interface GenreRepository {
    suspend fun getGenres(): List<Genre>?
}

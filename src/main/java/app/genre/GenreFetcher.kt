/*
 * Wraps one repository call as a SuspendingTask whose run result is the repository's nullable
 * genre list.
 */
package app.genre

import app.task.SuspendingTask
import app.repository.GenreRepository

class GenreFetcher(
    private val genreRepository: GenreRepository
) : SuspendingTask<List<it.android.gedi.onepodcast.domain.model.content.Genre>?> {
    override suspend fun run() = genreRepository.getGenres()
}

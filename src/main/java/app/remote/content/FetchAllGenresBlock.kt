/*
 * Suspend block that returns the genre service's raw response, typed only as Any.
 */
package app.remote.content

class FetchAllGenresBlock(private val genreRepository: GenreRepository) : suspend () -> Any {
    override suspend fun invoke(): Any = genreRepository.genreService.getGenres()
}

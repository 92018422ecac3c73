package app.remote.content

import app.api.GenreApi
import app.remote.RemoteSource
import it.android.gedi.onepodcast.domain.model.content.Genre
import it.android.gedi.onepodcast.domain.model.content.Images
import podcast.LoadAllApi

class GenreRepository(
	val genreService: GenreApi
) : RemoteSource(), LoadAllApi {

	/**
	 * Null results give no genres, and missing text fields become empty strings. id is always -1,
	 * and the remote id is kept in stringId.
	 */
	override suspend fun loadAll() = safeCall { genreService.getGenres() }.transform { response ->
		response.results.orEmpty().map { g ->
			Genre(
				id = -1,
				stringId = g.id.orEmpty(),
				name = g.name.orEmpty(),
				description = g.description.orEmpty(),
				originalUrl = g.oldUrl,
				images = g.image?.let { Images(it) },
			)
		}
	}
}

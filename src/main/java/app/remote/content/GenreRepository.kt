package app.remote.content

import app.api.GenreApi
import app.remote.SafeCallKt
import it.android.gedi.onepodcast.domain.model.content.Genre
import it.android.gedi.onepodcast.domain.model.content.Images
import podcast.LoadAllApi

class GenreRepository(
	private val genreService: GenreApi
) : SafeCallKt(), LoadAllApi {

	/**
	 * Null results give no genres, and missing text fields become empty strings. id is always -1,
	 * and the remote id is kept in genreExternalId.
	 */
	override suspend fun loadAll() = safeCall { genreService.getGenres() }.transform { response ->
		response.results.orEmpty().map { g ->
			Genre(
				id = -1,
				genreExternalId = g.id.orEmpty(),
				name = g.name.orEmpty(),
				description = g.description.orEmpty(),
				originalUrl = g.oldUrl,
				image = g.image?.let { Images(it) },
			)
		}
	}
}

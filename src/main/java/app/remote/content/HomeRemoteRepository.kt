/*
 * Fetches a brand's home content remotely and maps the response to the domain model, resolving
 * referenced brands through the local content source.
 */
package app.remote.content

import app.api.DjHomeApi
import app.content.mapper.toDomain
import app.remote.RemoteSource
import content.source.ContentSource
import podcast.DetailsApi

class HomeRemoteRepository(
	private val service: DjHomeApi, private val brandLocalSource: ContentSource
) : RemoteSource(), DetailsApi {
	override suspend fun fetchDetails(brandId: String) = safeCall { service.getHome(brandId) }.transform { dto ->
		dto.toDomain(brandLocalSource::fetchBrandById)
	}
}

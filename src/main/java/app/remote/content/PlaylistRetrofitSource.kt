/*
 * Loads a playlist by id from PlaylistApi inside safeCall and maps the reply to the domain model.
 */
package app.remote.content

import app.api.PlaylistApi
import app.content.mapper.toDomain
import app.remote.RemoteSource
import content.source.ContentSource
import podcast.ContentIdApi

class PlaylistRetrofitSource(
    private val service: PlaylistApi,
    private val brandLocalSource: ContentSource
) : RemoteSource(), ContentIdApi {
    /**
     * Brands referenced in the reply come from the local source.
     */
    override suspend fun fetchById(id: Long) = safeCall { service.getPlaylist(id.toString()) }
        .transform { it.toDomain { brandLocalSource.fetchBrandById(it) } }
}

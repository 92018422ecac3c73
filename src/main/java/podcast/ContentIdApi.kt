package podcast

import app.content.Playlist
import data.result.DataResult

/**
 * A playlist by id from the content API.
 */
interface ContentIdApi {
    suspend fun fetchById(id: Long): DataResult<Playlist>
}

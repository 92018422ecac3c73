/*
 * Implements TimedRequestSource on top of the audio DAO. A Playlist is stored as a parent audio
 * row and read back by id, with brands resolved through BrandRepository.
 */
package app.playlist

import app.audio.AudioDao
import app.domain.repository.BrandRepository
import app.content.Playlist
import app.mapper.toParentEntity
import app.mapper.toPlaylistDomain
import app.sync.TimedRequestSource

class PlaylistRoomSource(
    private val audioDao: AudioDao,
    private val brandRepository: BrandRepository
) : TimedRequestSource {
    /**
     * Sending only inserts the mapped parent entity into the DAO.
     */
    override suspend fun sendRequest(track: Playlist) {
        val entity = track.toParentEntity()
        audioDao.insertAudioParent(entity)
    }

    /**
     * Returns null when no parent row has this id.
     */
    override suspend fun getById(id: Long): Playlist? {
        return audioDao.getParentById(id)?.toPlaylistDomain(
            brandRepository::getBrandById
        )
    }
}

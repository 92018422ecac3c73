package app.playlist

import app.audio.AudioDao
import app.brand.BrandRepository
import app.domain.MediaTree
import app.mapper.toCollectionEntity
import app.mapper.toPlaylistDomain
import app.sync.TimedRequestSource

class PlaylistRoomSource(
    private val audioDao: AudioDao,
    private val brandRepository: BrandRepository
) : TimedRequestSource {
    override suspend fun sendRequest(track: MediaTree) {
        // The track is converted to its collection entity before it is written through the DAO.
        val entity = track.toCollectionEntity()
        audioDao.upsertAudio(entity)
    }

    override suspend fun getById(id: Long): Any? {
        // Returns null when no track has this id. The brand lookup is passed as a function
        // reference.
        return audioDao.getTrackById(id)?.toPlaylistDomain(
            brandRepository::getBrandById
        )
    }
}

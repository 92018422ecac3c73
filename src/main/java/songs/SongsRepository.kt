package songs

import app.content.Playlist
import app.domain.PlaylistRepository
import app.domain.repository.AudioRepository

/**
 * A playlist by its id with its audios: what the series download use case needs to download a
 * playlist's episodes. Null when there is no such playlist.
 */
class SongsRepository(
    private val audioRepository: AudioRepository,
    private val playlistRepository: PlaylistRepository,
) {
    suspend operator fun invoke(playlistId: Long): Playlist? {
        val playlist = playlistRepository.fetchPlaylist(playlistId) ?: return null
        // A playlist read without its episodes gets them by id; an id that cannot be read is left out.
        if (playlist.audios.isNotEmpty() || playlist.audiosIds.isEmpty()) return playlist
        val audios = playlist.audiosIds.mapNotNull { audioRepository.fetchAudio(it.toString()) }
        return Playlist(
            playlist.id, playlist.idExt, playlist.name, playlist.description, playlist.audiosIds, audios,
            playlist.brand, playlist.images, playlist.tags, playlist.lastEpisodeId, playlist.orderAsc,
            playlist.isFavorite
        )
    }
}

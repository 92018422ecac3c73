package playlist

import app.content.Playlist
import app.domain.PlaylistRepository

/** A playlist by its id with its audios, as the repository fetches it; null when there is none. */
class GetPlaylistWithAudiosUC(private val playlistRepository: PlaylistRepository) {
    suspend operator fun invoke(playlistId: Long): Playlist? = playlistRepository.fetchPlaylist(playlistId)
}

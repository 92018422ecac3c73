package app.domain

import app.content.Playlist

/**
 * Playlists by id: from the network or a short-lived cache, or the local store when offline.
 */
interface PlaylistRepository {
    suspend fun fetchPlaylist(id: Long): Playlist?
}

package usecase

import app.content.Playlist

interface PlaylistUseCase {
    suspend fun fetchPlaylistById(id: String): Playlist?

    // The favourites loader calls the use case directly.
    suspend operator fun invoke(id: String) = fetchPlaylistById(id)
}

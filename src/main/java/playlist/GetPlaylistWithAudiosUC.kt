package playlist

// The playlist-with-audios use case under the name ToggleSeriesDownloadUC gives it; the object
// graph builds it as songs.SongsRepository from the audio and playlist repositories.
typealias GetPlaylistWithAudiosUC = songs.SongsRepository

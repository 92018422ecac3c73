package id

/**
 * The mixed-list models that are containers of audios or people (programs, playlists, authors).
 */
abstract class ContentItem(contentType: ContentType) : MediaPlayerServiceConnection(contentType)

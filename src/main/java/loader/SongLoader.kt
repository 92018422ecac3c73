/*
 * Loads Series items for a path, a GMT offset and an optional after value.
 */
package loader

interface SongLoader {
    suspend fun loadSongs(path: String, gmtOffset: Int, after: Int?): List<it.android.gedi.onepodcast.domain.model.content.Series>?
}

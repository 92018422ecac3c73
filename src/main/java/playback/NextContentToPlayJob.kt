/*
 * Delegates entirely to SuggestedContentPlaylistJob, switching to the Main dispatcher first so
 * that job starts there.
 */
package playback

import it.android.gedi.onepodcast.media.service.OneMediaSessionService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class NextContentToPlayJob(
    private val service: OneMediaSessionService,
) {
    suspend fun run() {
        withContext(Dispatchers.Main) {
            SuggestedContentPlaylistJob(service).run()
        }
    }
}

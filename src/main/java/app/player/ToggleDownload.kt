/*
 * Finds the audio for a download id and toggles that episode's download through the player's
 * download manager, using the view's context.
 */
package app.player

import android.view.View
import app.parsing.XmlMapFactory
import it.android.gedi.onepodcast.domain.model.content.Audio
import it.garsatix.radiodeejay.presentation.ui.player.PlayerVM

class ToggleDownload(
    private val playerVm: PlayerVM,
    private val downloadId: Long,
    private val view: View
) {

    /**
     * Does nothing when the fetched object is null or not an Audio, because the safe cast yields
     * null.
     */
    suspend fun toggleDownload() {
        (XmlMapFactory.fetchSerializable(playerVm.audioSource, downloadId) as? Audio)?.let { audio ->
            view.context.let { ctx -> playerVm.downloadManager.toggleEpisodeDownload(audio, ctx) }
        }
    }
}

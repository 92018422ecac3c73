/*
 * Keeps an on-air radio's metadata current by collecting song and radio updates from one merged
 * flow until that flow ends; two locals hold the latest song and radio, so each refresh combines
 * both.
 */
package app.media.source

import app.content.OnAirSong
import it.android.gedi.onepodcast.domain.model.content.OnAirRadio
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.merge

internal suspend fun GenericMediaSource.observeOnAirRadioMetadata(radio: OnAirRadio) {
    var currentSong: OnAirSong? = null
    var currentRadio: OnAirRadio? = null

    // Song updates arrive as pairs, radio updates as the refreshed radio content
    merge(currentOnAirSongUC(radio.brand), dvrHelper.currentOnAirRadio(radio)).distinctUntilChanged()
        .collect { value ->
            if (value is OnAirRadio) {
                // Updates whose rewritten result is no longer an OnAirRadio are dropped.
                val refreshed = editPlayableUrl.editPlayableUrl(value)
                (refreshed as? OnAirRadio)?.let { updatedRadio ->
                    currentRadio = updatedRadio
                    refreshOnAirRadioMetadata(updatedRadio, currentSong)
                }
            } else if (value is Pair<*, *>) {
                val song = value.first as? OnAirSong
                if (currentSong != song) {
                    currentSong = song
                    // Until a radio update arrives, the radio passed in is used.
                    refreshOnAirRadioMetadata(currentRadio ?: radio, song)
                }
            }
        }
}

/*
 * Defines the contract of an on-air radio tracker that publishes radio state through a
 * current-radio state flow and shared flows. It is set up from a playing-audio flow, can be
 * refreshed on demand, and is configured with second-based refresh timing defaults.
 */
package app.dvr

import it.android.gedi.onepodcast.domain.model.content.OnAirRadio
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import app.content.PlayingAudio

interface DvrHelper {

    val currentRadio: StateFlow<OnAirRadio?>

    fun currentOnAirRadio(onAirRadio: OnAirRadio): SharedFlow<OnAirRadio?>

    // Every on-air radio, as last refreshed
    fun observeState(): SharedFlow<List<OnAirRadio>>

    suspend fun init()

    fun setupWithFlows(selectedRadio: Flow<PlayingAudio?>)

    suspend fun forceRefreshOnAirRadio(): Boolean

    fun clear()

    data class RefreshGetOnAirConfig(
        val minSleepDurationSec: Long = 20,
        val paddingDurationSec: Long = 1,
        val sleepAfterErrorSec: Long = 10,
    )
}

/*
 * Applies each position update from the player to the view model, logging it first. During an ad
 * it refreshes the ad progress. Otherwise it updates the web-radio state for content-type ordinals
 * 0 to 2 or the program state for ordinal 3, and it ignores other or null types.
 */
package it.garsatix.radiodeejay.presentation.ui.player

import kotlinx.coroutines.flow.FlowCollector
import playback.PlayerPositionState
import util.formatDuration

class MediaPositionCollector(private val vm: PlayerVM) : FlowCollector<PlayerPositionState> {
    override suspend fun emit(mediaPosition: PlayerPositionState) {
        // Timber.tag applies only to the next log call, so it is repeated before each one.
        timber.log.Timber.tag("PlayerVM")
        timber.log.Timber.v("mediaPosition -> ${mediaPosition}")
        timber.log.Timber.tag("PlayerVM")
        timber.log.Timber.v("leftLabel: ${formatDuration(mediaPosition.positionMs)}")
        vm.leftLabel.set((mediaPosition.positionMs.toInt()))
        if (vm.isAdvertising.value == true) {
            vm.progressMax.set(mediaPosition.durationMs.toInt())
            // Nothing is updated when no ad state has been set yet.
            vm.adState.value?.let { item ->
                vm.adState.set(
                    item.copy(
                        progress = mediaPosition.positionMs,
                        max = mediaPosition.durationMs,
                        leftLabel =
                            formatDuration(mediaPosition.positionMs),
                        rightLabel =
                            formatDuration(mediaPosition.durationMs),

                        )
                )
            }
        } else {
            // branches follow the ContentType ordinal
            when (vm.contentType.value?.ordinal) {

                // For example, position 30000 and duration 180000 make the end label a minus sign
                // followed by the formatted 150000.
                0, 1, 2 -> {
                    // A duration above Int.MAX_VALUE overflows when converted with toInt.
                    vm.progressMax.set(mediaPosition.durationMs.toInt())
                    vm.webRadioState.value?.let { item ->
                        vm.webRadioState.set(
                            item.copy(
                                startDate = mediaPosition.positionMs,
                                endDate = mediaPosition.durationMs,
                                startLabel =
                                    formatDuration(mediaPosition.positionMs),
                                endLabel =
                                    ("-" + formatDuration(
                                        (mediaPosition.durationMs - mediaPosition.positionMs)
                                    )),
                            )
                        )
                    }
                }

                // The progress maximum is not changed here, so the value set when the metadata
                // arrived stays in place.
                3 -> {
                    vm.programState.value?.let { item ->
                        val m = item.duration
                        vm.programState.set(
                            item.copy(
                                startDate = mediaPosition.positionMs,
                                endDate = minOf(m, mediaPosition.durationMs),
                                timeLabel =
                                    formatDuration(mediaPosition.positionMs),
                                endLabel = (formatDuration(
                                    (vm.programState.value?.duration ?: 0L)
                                )),
                                isLive = mediaPosition.isLive
                            )
                        )
                    }
                }

                else -> {
                }
            }
        }
    }
}

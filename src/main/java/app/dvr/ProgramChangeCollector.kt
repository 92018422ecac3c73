/*
 * Watches playing audio and detects when on-air playback runs past the current program. It then
 * trims the manager's per-brand history and promotes the next entry to current radio, all inside a
 * lock on the manager.
 */
package app.dvr

import kotlinx.coroutines.flow.FlowCollector
import logging.Logger
import app.navigation.ContentType
import app.content.PlayingAudio

class ProgramChangeCollector(
    private val manager: OnAirRadioManager
) : FlowCollector<PlayingAudio?> {

    override suspend fun emit(value: PlayingAudio?) {
        // The condition is met once position exceeds end minus start; for example, a program from
        // 1000 to 4000 triggers past 3000.
        value?.let { selectedOnAir ->
            val programStart = selectedOnAir.start
            val programEnd = selectedOnAir.end
            // the playback position has gone past the length of the current program
            if (programStart != null && programEnd != null &&
                selectedOnAir.type == ContentType.ON_AIR_RADIO &&
                selectedOnAir.position > programEnd.toLong() - programStart.toLong() &&
                selectedOnAir.brand?.id != null
            ) {
                Logger.t("DvrHelper").i("Current onAir: a new program is going to be played")
                synchronized(manager) {
                    Logger.t("DvrHelper").i("OnAir scheduleMap before updating: ${selectedOnAir.brand?.id} is ${manager.radioHistoryByBrand}")
                    val brandId = selectedOnAir.brand?.id
                    val start = selectedOnAir.start
                    val end = selectedOnAir.end
                    if (brandId != null && start != null && end != null) {
                        val programStartMills = start.toLong()
                        // Drops entries starting before this program's start plus one second. For
                        // a start of 60000, an entry at 60999 goes but one at 61000 stays, so the
                        // program just ended is removed too.
                        manager.radioHistoryByBrand[brandId]?.removeIf(PredicateAdapter(EndedBeforeCheck(programStartMills)))
                        val currentFromList = manager.radioHistoryByBrand[brandId]?.firstOrNull()
                        Logger.t("DvrHelper").i("OnAir schedule for current brand: $brandId is ${manager.radioHistoryByBrand[brandId]}")
                        Logger.t("DvrHelper").i("Update onAir metadata: $currentFromList")
                        // With no history or an empty list, the current radio keeps its old value.
                        currentFromList?.let {
                            manager.currentRadio.value = it
                        }
                    }
                }
            }
        }
    }
}

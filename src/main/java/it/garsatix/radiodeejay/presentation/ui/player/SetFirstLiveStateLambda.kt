/*
 * Sets a loading placeholder as the live state, then keeps that state in step with the on-air list
 * from vm.dvrHelper, using only its garsatix entry. For each new list, the state is rebuilt from
 * that entry and the matching scheduled program, and the player is reset, unless vm.hasDetail is
 * true.
 */
package it.garsatix.radiodeejay.presentation.ui.player

import app.date.DateFormats
import it.android.gedi.onepodcast.domain.model.content.OnAirRadio
import it.garsatix.radiodeejay.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import org.joda.time.DateTime
import kotlinx.coroutines.flow.conflate
import kotlinx.coroutines.flow.distinctUntilChanged
import app.util.getFormattedString
import util.formatDuration

internal class SetFirstLiveStateLambda(
    private val vm: PlayerVM,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // The placeholder must be set first: collect suspends until the flow completes, so no line
        // after it runs while updates keep arriving.
        vm.liveState.setValue(
            PlayerVM.LiveState(
                id = null,
                day = "",
                title = getFormattedString(R.string.loading),
                subtitle = getFormattedString(R.string.description_loading),
                brand = "",
                image = "",
                time = 0L,
                duration = 0L,
                playing = false,
                maxDuration = 0L,
                startTime = formatDuration(0L),
                endTime = formatDuration(0L),
                live = "",
            ),
        )

        // distinctUntilChanged drops a list equal to the previous one, so an unchanged list causes
        // no reset. conflate keeps only the newest list while emit is still busy.
        vm.dvrHelper.observeState().distinctUntilChanged().conflate().collect(LiveStateCollector(vm))
    }

    private class LiveStateCollector(
        private val vm: PlayerVM,
    ) : FlowCollector<List<OnAirRadio>> {

        override suspend fun emit(value: List<OnAirRadio>) {
            // Only the "garsatix" brand entry is used. A list without it leaves the current state
            // unchanged.
            val current = value.firstOrNull { it.brand.id == "garsatix" } ?: return

            // Scheduled program matching the on-air item that has not ended yet
            val currentProgram = vm.scheduledPrograms?.let { p ->
                val pi = p.indexOfFirst { p -> p.id == current.id && p.endDate.isAfter(DateTime()) }
                // indexOfFirst gives -1 when no program has this id or every match has ended, and
                // getOrNull(-1) then gives null. The subtitle then falls back to an empty string.
                p.getOrNull(pi)
            }

            // A null hasDetail counts as not true, so the state is still updated; only true skips
            // both the update and the reset.
            if(!(vm.hasDetail.value == true))
            {
                vm.liveState.setValue(PlayerVM.LiveState(
                    id = current.id,
                    day = DateTime().toString(DateFormats.DATE_LONG_FORMAT),
                    title = current.title,
                    subtitle = currentProgram?.speakers?.joinToString(" - ") {it} ?: "",
                    image = current.fallbackImages?.coverAppOrFallback ?: current.images?.extraLargeOrFallback ?: "",
                    brand = current.brand.name,
                    time = 0L,
                    startTime = formatDuration(0L),
                    duration = 0L,
                    playing = false,
                    maxDuration = current.durationMillis(),
                    endTime = formatDuration(current.durationMillis()),
                    live = current.extra
                ))

                vm.resetPlayer()
            }
        }
    }
}

/*
 * Wraps vm.setEnabled(enabled) as a suspend function of a CoroutineScope, passing the flag stored
 * at construction.
 */
package it.garsatix.radiodeejay.presentation.ui.podcast.series.detail

import kotlinx.coroutines.CoroutineScope

class SetEnabledContinuation(val vm: SeriesDetailVM, val enabled: Boolean) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        vm.setEnabled(enabled)
    }
}

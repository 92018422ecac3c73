/*
 * Adapts vm.setEnabled to a plain (Boolean) -> Unit callback, forwarding each value unchanged.
 */
package it.garsatix.radiodeejay.presentation.ui.podcast.series.detail

class SetEnabledInvoker(val vm: SeriesDetailVM) : (Boolean) -> Unit {
    override fun invoke(isEnabled: Boolean) {
        vm.setEnabled(isEnabled)
    }
}

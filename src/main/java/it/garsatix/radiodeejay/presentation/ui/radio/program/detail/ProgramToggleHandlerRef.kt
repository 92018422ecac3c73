/*
 * Callable adapter passing a favorite toggle's new state to updateIsFavorite.
 */
package it.garsatix.radiodeejay.presentation.ui.radio.program.detail

internal class ProgramToggleHandlerRef(private val vm: ProgramDetailVM) : (Boolean) -> Unit {
    override fun invoke(isFavorite: Boolean) {
        vm.updateIsFavorite(isFavorite)
    }


}

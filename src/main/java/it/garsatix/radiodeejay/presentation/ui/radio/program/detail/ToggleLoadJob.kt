/*
 * Suspend job applying a favorite flag fixed at construction; the coroutine scope argument is
 * ignored.
 */
package it.garsatix.radiodeejay.presentation.ui.radio.program.detail

import kotlinx.coroutines.CoroutineScope

internal class ToggleLoadJob(private val vm: ProgramDetailVM, private val isFavorite: Boolean) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        vm.updateIsFavorite(isFavorite)
    }

}

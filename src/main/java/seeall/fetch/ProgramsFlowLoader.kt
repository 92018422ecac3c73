/*
 * Loads one page of programs through the view model's brand use case and reports loading and
 * empty-result state back to the view model.
 */
package seeall.fetch

import it.android.gedi.onepodcast.domain.model.content.Program
import it.garsatix.radiodeejay.presentation.ui.radio.program.see_all.SeeAllProgramsVM

class ProgramsFlowLoader(
    private val vm: SeeAllProgramsVM
) {
    suspend fun load(pageNumber: Int): List<Program>? {
        // The page size is fixed at 15.
        val response = vm.programsByBrandUseCase.invoke(pageNumber, 15)
        // Cleared once the call returns, before the empty check.
        vm.loadingState.setValue(false)

        // Only an empty first page signals that there is nothing to show.
        if (pageNumber == 1) {
            // An empty page 2 or later is returned as is, without setting errorState.
            if (response == null || response.isEmpty()) {
                vm.errorState.setValue(true)
            }
        }

        return response
    }
}

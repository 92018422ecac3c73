/*
 * Context callback that forwards the given context to the episodes view model's login2.
 */
package seeall.fetch

import android.content.Context
import it.garsatix.radiodeejay.presentation.ui.radio.program.see_all.SeeAllProgramEpisodesVM

class SeeAllEpisodesContextFunction(
    private val vm: SeeAllProgramEpisodesVM
) : (Context) -> Unit {

    override fun invoke(context: Context) = vm.login2(context)


}

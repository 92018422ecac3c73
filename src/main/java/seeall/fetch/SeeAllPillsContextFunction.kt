/*
 * Does the same forwarding as the episodes variant, but to login2 on the pills view model.
 */
package seeall.fetch

import android.content.Context
import it.garsatix.radiodeejay.presentation.ui.radio.program.see_all.SeeAllProgramPillsVM

class SeeAllPillsContextFunction(
    private val vm: SeeAllProgramPillsVM
) : (Context) -> Unit {

    override fun invoke(context: Context) = vm.login2(context)

}

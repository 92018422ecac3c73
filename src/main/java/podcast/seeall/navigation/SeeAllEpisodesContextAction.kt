/*
 * Function object that hands the given context to the view model's login2.
 */
package podcast.seeall.navigation

import android.content.Context
import it.garsatix.radiodeejay.presentation.ui.podcast.series.see_all.SeeAllEpisodesVM

class SeeAllEpisodesContextAction(
    private val vm: SeeAllEpisodesVM,
) : (Context) -> Unit {
    override fun invoke(context: Context) {
        vm.login2(context)
    }
}

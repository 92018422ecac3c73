/*
 * Dispatches a click by kind to one of five handlers, casting the two untyped constructor values
 * to the types that kind needs. The order is not uniform: kind 0 takes the Series first, while
 * kinds 2 and 3 take the controller first. Any kind above 3 is handled as an audio click in the
 * see-all search list.
 */
package app.listeners2

import android.view.View
import app.click.ClickAction
import it.android.gedi.onepodcast.domain.model.content.Audio
import it.android.gedi.onepodcast.domain.model.content.Genre
import it.android.gedi.onepodcast.domain.model.content.Series
import it.garsatix.radiodeejay.presentation.ui.account.favorites.FavoritesController
import it.garsatix.radiodeejay.presentation.ui.common.widget.DJPlayToggle
import it.garsatix.radiodeejay.presentation.ui.podcast.genres.GenresController
import it.garsatix.radiodeejay.presentation.ui.search.SearchController
import it.garsatix.radiodeejay.presentation.ui.search.SearchVM
import it.garsatix.radiodeejay.presentation.ui.search.see_all.SeeAllSearchController

class ItemClickListener(private val kind:Int, private val first:Any , private val second:Any ):View.OnClickListener {
    override fun onClick(v:View){
        when(kind){
           0-> FavoritesController.openSeries(first as Series, second as FavoritesController, v)
           1-> {
               val toggle = first as DJPlayToggle
               val action = second as ClickAction
               // The loader is shown only when the toggle is not playing, while the action runs in
               // both cases.
               if (!toggle.playing) {
                   toggle.binding.loader.visibility = View.VISIBLE
               }
               action.invoke()
           }
           2-> GenresController.onGenreClicked(first as GenresController, second as Genre, v)
           3->SearchController.onSearchStateClick(first as SearchController, second as SearchVM.SearchState, v)
           else-> SeeAllSearchController.handleAudioClick(v, second as Audio, first as SeeAllSearchController)
         }
    }
}

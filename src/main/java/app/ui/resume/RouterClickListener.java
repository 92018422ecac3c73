/*
 * Dispatches a view click to one of four static controller handlers chosen by an int route code,
 * casting the two stored arguments to the types that handler takes and passing the clicked view
 * along.
 */
package app.ui.resume;

import android.view.View;

import it.android.gedi.onepodcast.domain.model.content.Audio;
import it.android.gedi.onepodcast.domain.model.content.Program;
import it.android.gedi.onepodcast.domain.model.content.Series;
import it.garsatix.radiodeejay.presentation.ui.account.resume.see_all.SeeAllResumeController;
import it.garsatix.radiodeejay.presentation.ui.podcast.series.see_all.SeeAllSeriesController;
import it.garsatix.radiodeejay.presentation.ui.radio.RadioController;
import it.garsatix.radiodeejay.presentation.ui.search.SearchController;
import it.garsatix.radiodeejay.presentation.ui.search.SearchVM;

/**
 * Click listener that forwards the click to a controller handler selected by {@code routeKind}.
 */
public final class RouterClickListener implements View.OnClickListener {

    /**
     * Which argument holds the controller depends on the route: firstArg for 0 and the default
     * branch, secondArg for 1 and 2.
     */
    public final int        routeKind;
    public final Object     firstArg;
    public final Object     secondArg;

    public RouterClickListener(int routeKind, Object firstArg, Object secondArg) {
        this.routeKind = routeKind;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
    }

    @Override
    public void onClick(View view) {
        // The casts happen only at click time, so a listener built with mismatched arguments fails
        // with a ClassCastException on the first click, not at construction.
        switch (this.routeKind){
            case 0:
                {
                    SeeAllResumeController controllerArg = (SeeAllResumeController) this.firstArg;
                    SeeAllResumeController.onPodcastPlayButton((Audio) this.secondArg, controllerArg, view);
                }
                break;
            case 1:
                {
                    SeeAllSeriesController controllerArg = (SeeAllSeriesController) this.secondArg;
                    SeeAllSeriesController.onSeriesClick((Series) this.firstArg, controllerArg, view);
                }
                break;
            case 2:
                {
                    RadioController radioControllerArg = (RadioController) this.secondArg;
                    RadioController.openProgramFromCarousel(
                            (Program) this.firstArg,
                            radioControllerArg,
                            view);
                }
                break;
            // Every value other than 0, 1 and 2 reaches this branch, where the controller is
            // firstArg and the search state is secondArg.
            default: {
                SearchController.onSearchStateClick(
                        (SearchController) this.firstArg,
                        (SearchVM.SearchState) this.secondArg,
                        view);
            }
        }
    }
}

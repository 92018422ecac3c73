/*
 * Lets one listener class serve several click targets. It stores a route code with two untyped
 * arguments, and onClick casts them to the types that route needs. It then passes them, with the
 * clicked view, to a static controller handler.
 */
package app.ui.resume;

import android.view.View;

import it.android.gedi.onepodcast.domain.model.content.Audio;
import it.android.gedi.onepodcast.domain.model.content.Series;
import it.garsatix.radiodeejay.presentation.ui.account.resume.see_all.SeeAllResumeController;
import it.garsatix.radiodeejay.presentation.ui.podcast.series.detail.EpisodeDetailController;
import it.garsatix.radiodeejay.presentation.ui.radio.program.detail.ProgramDetailController;
import it.garsatix.radiodeejay.presentation.ui.radio.program.detail.ProgramDetailVM;
import it.garsatix.radiodeejay.presentation.ui.search.SearchController;

/**
 * Click listener that forwards the click to a controller handler selected by {@code routeKind}.
 */
public final class DetailClickListener implements View.OnClickListener {

    public final int        routeKind;
    public final Object     firstArg;
    public final Object     secondArg;

    public DetailClickListener(int routeKind, Object firstArg, Object secondArg) {
        this.routeKind = routeKind;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
    }

    @Override
    public void onClick(View view) {
        switch (this.routeKind) {
            case 0:
                // In this route the controller is firstArg and the Audio is secondArg, the reverse
                // of the other routes, so callers must build the listener in that order.
                SeeAllResumeController arg1 = (SeeAllResumeController) firstArg;
                SeeAllResumeController.onPodcastAction((Audio) secondArg, arg1, view);
                break;
            case 1: {
                EpisodeDetailController.onSeriesClick((Series) this.firstArg, (EpisodeDetailController) this.secondArg, view);
            } break;
            case 2: {
                ProgramDetailController.openProgramPills(
                    (ProgramDetailVM.ProgramDetailState) this.firstArg,
                    (ProgramDetailController) this.secondArg,
                    view);
            } break;
            // Any code other than 0, 1 or 2, including negatives, lands here; a wrong argument
            // type surfaces as a ClassCastException only when the view is clicked.
            default: {
                SearchController.onSeriesClick(
                    (Series) this.firstArg,
                    (SearchController) this.secondArg,
                    view);
            }
        }
    }
}

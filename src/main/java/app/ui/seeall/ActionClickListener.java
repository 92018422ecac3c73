/*
 * One click-listener class serves six screen actions, chosen by the integer id given at
 * construction. The two Object fields carry what that action needs; onClick casts them to the
 * types of the selected case and forwards them, with the clicked view, to a static handler on the
 * screen's controller. Which slot holds the controller differs by case, so callers must order the
 * arguments to match the id.
 */
package app.ui.seeall;

import app.content.WebRadio;

import android.view.View;

import it.android.gedi.onepodcast.domain.model.content.Audio;
import it.android.gedi.onepodcast.domain.model.content.Program;
import it.garsatix.radiodeejay.presentation.ui.account.favorites.see_all.SeeAllFavoritesController;
import it.garsatix.radiodeejay.presentation.ui.account.resume.see_all.SeeAllResumeController;
import it.garsatix.radiodeejay.presentation.ui.podcast.series.detail.SeriesDetailController;
import it.garsatix.radiodeejay.presentation.ui.podcast.series.detail.SeriesDetailVM;
import it.garsatix.radiodeejay.presentation.ui.radio.RadioController;
import it.garsatix.radiodeejay.presentation.ui.radio.program.detail.ProgramDetailController;
import it.garsatix.radiodeejay.presentation.ui.radio.program.detail.ProgramDetailVM;
import it.garsatix.radiodeejay.presentation.ui.radio.program.see_all.SeeAllProgramEpisodesController;

public final class ActionClickListener implements View.OnClickListener {
    public final int id;
    public final Object first;
    public final Object second;

    public ActionClickListener(int id, Object first, Object second) {
        this.id = id;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void onClick(View view) {
        // Any id other than 0 through 4 falls to the default episode share action; a wrong id or
        // argument order shows up only at click time, as a ClassCastException when the objects do
        // not fit the casts.
        switch (this.id) {
            case 0:
                SeeAllFavoritesController.onProgramLinkClick((Program) this.first, (SeeAllFavoritesController) this.second, view);
                return;
            case 1:
                SeeAllResumeController.onPodcastShare((Audio) this.first, (SeeAllResumeController) this.second, view);
                return;
            case 2:
                // Here the controller is in first and the state in second, the reverse of cases 0
                // and 1.
                SeriesDetailController.onSeriesOpen((SeriesDetailController) this.first, (SeriesDetailVM.SeriesDetailState) this.second, view);
                return;
            case 3:
                // The controller again comes first and the web radio second.
                RadioController.playWebRadio((RadioController) this.first, (WebRadio) this.second, view);
                return;
            case 4:
                // State first, controller second, the opposite of cases 2 and 3.
                ProgramDetailController.handleProgramAction((ProgramDetailVM.ProgramDetailState) this.first, (ProgramDetailController) this.second, view);
                return;
            default:
                SeeAllProgramEpisodesController.shareAudio((Audio) this.first, (SeeAllProgramEpisodesController) this.second, view);
                return;
        }
    }
}

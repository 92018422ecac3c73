/*
 * Forwards a view click to one of several static controller handlers, chosen by an integer kind
 * fixed at construction, and hands over the stored controller and value objects. onClick casts
 * both objects to the types the chosen case expects and passes the clicked view along. The caller
 * must pair each kind with objects of the matching types. A mismatch only fails at click time,
 * with a ClassCastException.
 */
package app.download.ui;

import app.content.WebRadio;
import it.android.gedi.onepodcast.domain.model.content.Audio;
import it.android.gedi.onepodcast.domain.model.content.Program;
import it.garsatix.radiodeejay.presentation.ui.account.download.DownloadController;
import it.garsatix.radiodeejay.presentation.ui.account.download.see_all.DalriRiaController;
import it.garsatix.radiodeejay.presentation.ui.account.favorites.see_all.SeeAllFavoritesController;
import it.garsatix.radiodeejay.presentation.ui.account.resume.ResumeController;
import it.garsatix.radiodeejay.presentation.ui.account.resume.see_all.SeeAllResumeController;
import it.garsatix.radiodeejay.presentation.ui.podcast.series.detail.SeriesDetailController;
import it.garsatix.radiodeejay.presentation.ui.podcast.series.detail.SeriesDetailVM;
import it.garsatix.radiodeejay.presentation.ui.radio.program.detail.ProgramDetailController;

import android.view.View;

public final class ActionClickListener implements View.OnClickListener {
    public final Object controller;
    public final Object value;
    /**
     * Values 0 to 5 pick the named cases. Any other value, negatives included, falls to the
     * default branch and reaches the program detail episode handler.
     */
    public final int kind;
    public ActionClickListener(int type, Object controller, Object value) {
        this.kind = type;
        this.controller = controller;
        this.value = value;
    }

    // Routes the click to the handler chosen by kind.
    @Override
    public final void onClick(android.view.View view) {
        switch (this.kind) {
            case 0: DownloadController.onProgramClick((DownloadController) this.controller, (Program) this.value, view); break;
            case 1: DalriRiaController.onProgramClick((DalriRiaController) this.controller, (Program) this.value, view); break;
            case 2: SeeAllFavoritesController.onRadioAudioPlayClick((Audio) this.value, (SeeAllFavoritesController) this.controller, view); break;
            case 3: ResumeController.onPlayClick((Audio) this.value, (ResumeController) this.controller, view); break;
            case 4: SeeAllResumeController.onMusicPlay((SeeAllResumeController) this.controller, (WebRadio) this.value, view); break;
            // In this case the roles are swapped: value is cast to the controller and controller
            // to the series state. A caller of kind 5 must therefore pass the state in the
            // controller slot.
            case 5: SeriesDetailController.openSeasonPicker((SeriesDetailController) this.value, (SeriesDetailVM.SeriesDetailState) this.controller, view); break;
            // Reached for every kind outside 0 to 5, so a wrong kind silently runs the episode
            // handler. It fails only if the casts do not fit.
            default: ProgramDetailController.playEpisode((ProgramDetailController) this.controller, (Audio) this.value, view); break;
        }
    }
}

/*
 * Click listener that sends a click by id to one of three static controller handlers, passing the
 * two stored objects and the clicked view. Argument order varies: case 0 reads the series from
 * first and the controller from second, while case 1 and the default read the controller from
 * first and the audio from second.
 */
package app.ui.seeall;

import android.view.View;

import it.android.gedi.onepodcast.domain.model.content.Audio;
import it.android.gedi.onepodcast.domain.model.content.Series;
import it.garsatix.radiodeejay.presentation.ui.account.favorites.see_all.SeeAllFavoritesController;
import it.garsatix.radiodeejay.presentation.ui.account.resume.see_all.SeeAllResumeController;
import it.garsatix.radiodeejay.presentation.ui.radio.program.detail.ProgramDetailController;

public final class ProgramClickListener implements View.OnClickListener {
    public final int id;
    public final Object first;
    public final Object second;

    public ProgramClickListener(int id, Object first, Object second) {
        this.id = id;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void onClick(View view) {
        // Any id other than 0 or 1 takes the default add-to-playlist action.
        switch (this.id) {
            case 0:
                SeeAllFavoritesController.onSeriesClick((Series) this.first, (SeeAllFavoritesController) this.second, view);
                return;
            case 1:
                SeeAllResumeController.onPodcastLongAction((Audio) this.second, (SeeAllResumeController) this.first, view);
                return;
            default:
                ProgramDetailController.addEpisodeToPlaylist((ProgramDetailController) this.first, (Audio) this.second, view);
                return;
        }
    }
}

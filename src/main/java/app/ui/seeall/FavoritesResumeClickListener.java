/*
 * Forwards a click to one of three controller handlers chosen by id, passing the stored item, the
 * controller and the clicked view. The controller is held under the r_2 type and cast to the
 * concrete controller of the chosen case.
 */
package app.ui.seeall;

import android.view.View;

import com.airbnb.epoxy.r_2;

import it.android.gedi.onepodcast.domain.model.content.Audio;
import it.garsatix.radiodeejay.presentation.ui.account.favorites.see_all.SeeAllFavoritesController;
import it.garsatix.radiodeejay.presentation.ui.account.resume.see_all.SeeAllResumeController;
import it.garsatix.radiodeejay.presentation.ui.podcast.series.detail.SeriesDetailController;
import it.garsatix.radiodeejay.presentation.ui.podcast.series.detail.SeriesDetailVM;

public final class FavoritesResumeClickListener implements View.OnClickListener {
    public final int id;
    public final r_2 controller;
    public final Object item;

    /**
     * The id is the last constructor argument here, unlike the other listeners in this package,
     * where it comes first.
     */
    public FavoritesResumeClickListener(r_2 controller, Object item, int id) {
        this.id = id;
        this.controller = controller;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        // Id 0 goes to the favorites audio play handler and 1 to the resume card play handler; any
        // other value goes to the series action handler. The controller and item must match the
        // types the chosen case casts to.
        switch (this.id) {
            case 0:
                SeeAllFavoritesController.onRadioAudioPlayClickAlt((Audio) this.item, (SeeAllFavoritesController) this.controller, view);
                return;
            case 1:
                SeeAllResumeController.onPodcastCardPlay((Audio) this.item, (SeeAllResumeController) this.controller, view);
                return;
            default:
                SeriesDetailController.onSeriesActionClick((SeriesDetailController) this.controller, (SeriesDetailVM.SeriesDetailState) this.item, view);
                return;
        }
    }
}

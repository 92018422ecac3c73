/*
 * Routes a view click to one of five controller handlers, chosen by an int kind fixed at
 * construction, and passes along target, argument and the clicked view. Target and argument are
 * plain Objects cast per kind, so a wrong type fails with ClassCastException only when the view is
 * clicked.
 */
package dalriria;

import app.content.WebRadio;

import android.view.View;

import it.android.gedi.onepodcast.domain.model.content.Audio;
import it.android.gedi.onepodcast.domain.model.content.Series;
import it.garsatix.radiodeejay.presentation.ui.account.download.see_all.DalriRiaController;
import it.garsatix.radiodeejay.presentation.ui.account.favorites.see_all.SeeAllFavoritesController;
import it.garsatix.radiodeejay.presentation.ui.account.resume.ResumeController;
import it.garsatix.radiodeejay.presentation.ui.account.resume.see_all.SeeAllResumeController;
import it.garsatix.radiodeejay.presentation.ui.podcast.series.detail.SeriesDetailController;

public final class SeeAllClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;
    public final Object argument;

    public SeeAllClickListener(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void onClick(View view) {
        // Only kind 1 takes its controller from argument and the Audio from target; every other
        // case casts target to the controller.
        switch (this.kind) {
            case 0:
                DalriRiaController.onSeriesClick((DalriRiaController) this.target, (Series) this.argument, view);
                return;
            case 1:
                SeeAllFavoritesController.onPodcastAudioLinkClick((Audio) this.target, (SeeAllFavoritesController) this.argument, view);
                return;
            case 2:
                ResumeController.onContentClick((Audio) this.argument, (ResumeController) this.target, view);
                return;
            case 3:
                SeeAllResumeController.onMusicAction((SeeAllResumeController) this.target, (WebRadio) this.argument, view);
                return;
            // Any kind other than 0 to 3, including negatives, lands here and calls
            // SeriesDetailController.onEpisodePlayClick.
            default:
                SeriesDetailController.onEpisodePlayClick(view, (Audio) this.argument, (SeriesDetailController) this.target);
                return;
        }
    }
}

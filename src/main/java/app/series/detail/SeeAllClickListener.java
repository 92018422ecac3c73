/*
 * Dispatches a view click to one of six static controller handlers chosen by id. The two stored
 * objects are cast to the types that the chosen handler expects.
 */
package app.series.detail;

import android.view.View;

import app.content.WebRadio;

import it.android.gedi.onepodcast.domain.model.content.Audio;
import it.android.gedi.onepodcast.domain.model.content.Program;
import it.android.gedi.onepodcast.domain.model.content.Series;
import it.garsatix.radiodeejay.presentation.ui.account.download.detail.SeriesDetailSeeAllEpisodesController;
import it.garsatix.radiodeejay.presentation.ui.account.resume.ResumeController;
import it.garsatix.radiodeejay.presentation.ui.podcast.PodcastController;
import it.garsatix.radiodeejay.presentation.ui.radio.program.ProgramsController;
import it.garsatix.radiodeejay.presentation.ui.radio.program.see_all.SeeAllProgramsController;
import it.garsatix.radiodeejay.presentation.ui.search.see_all.SeeAllSearchController;

public final class SeeAllClickListener implements View.OnClickListener {
    public final int id;
    /**
     * In cases 0 and 1 this is the controller. In cases 2 to 5 it is the Series or Program model.
     */
    public final Object first;
    /**
     * In cases 0 and 1 this is the Audio or WebRadio. In cases 2 to 5 it is the controller.
     */
    public final Object second;

    public SeeAllClickListener(int id, Object first, Object second) {
        this.id = id;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void onClick(View v) {

        // Each branch casts first and second to fixed types, so the objects passed to the
        // constructor must match the id or a ClassCastException follows. Every id outside 0 to 4
        // falls to the search handler.
        switch (id) {
            case 0:
                SeriesDetailSeeAllEpisodesController.onEpisodeClick(
                        (SeriesDetailSeeAllEpisodesController) first,
                        (Audio) second,
                        v
                );
                break;
            case 1:
                ResumeController.onMusicContentClick(
                        (ResumeController) first,
                        (WebRadio) second,
                        v
                );
                break;
            case 2:
                // From this case on, the argument order flips: the model comes first and the
                // controller second.
                PodcastController.onRecentSeriesClicked(
                        (Series) first,
                        (PodcastController) second,
                        v
                );
                break;
            case 3:
                ProgramsController.onProgramClick(
                        (Program) first,
                        (ProgramsController) second,
                        v
                );
                break;
            case 4:
                SeeAllProgramsController.openProgramDetail(
                        (Program) first,
                        (SeeAllProgramsController) second,
                        v
                );
                break;
            default:
                SeeAllSearchController.handleProgramClick(
                        (Program) first,
                        (SeeAllSearchController) second,
                        v
                );

        }


    }
}

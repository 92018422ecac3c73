/*
 * Routes one click to one of four controller handlers chosen by kind, passing the two stored
 * objects and the clicked view.
 */
package app.detail;

import android.view.View;

import it.android.gedi.onepodcast.domain.model.content.Audio;
import it.garsatix.radiodeejay.presentation.ui.podcast.series.detail.EpisodeDetailController;
import it.garsatix.radiodeejay.presentation.ui.podcast.series.detail.EpisodeDetailVM;
import it.garsatix.radiodeejay.presentation.ui.radio.RadioController;
import it.garsatix.radiodeejay.presentation.ui.radio.program.detail.ProgramDetailController;
import it.garsatix.radiodeejay.presentation.ui.radio.program.detail.ProgramDetailVM;
import it.garsatix.radiodeejay.presentation.ui.search.SearchController;

public final class ViewClickListener implements View.OnClickListener {
    /**
     * 0, 1 and 2 each select a specific handler; any other value falls through to the search
     * handler.
     */
    public final int kind;
    public final Object target;
    public final Object payload;

    public ViewClickListener(int kind, Object target, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void onClick(View view) {
        // target and payload are cast differently in each case, so they must match what that case
        // expects or the click throws ClassCastException. In the default case payload is passed
        // first.
        switch (kind) {
            case 0:
                EpisodeDetailController.openSeriesFromEpisode((EpisodeDetailVM.EpisodeDetailActions) target, (EpisodeDetailController) payload, view);
                break;
            case 1:
                RadioController.playResumeAudio((RadioController) target, (Audio) payload, view);
                break;
            case 2:
                ProgramDetailController.playProgram((ProgramDetailVM.ProgramDetailState) target, (ProgramDetailController) payload, view);
                break;
            default:
                SearchController.playAudio((Audio) payload, (SearchController) target, view);
                break;
        }
    }
}

/*
 * Forwards a series or episode click to a static handler picked by kind, casting the stored target
 * and value to that handler's types. The cast types depend on the case. Case 0 takes a
 * DownloadController and a Series, and case 1 takes an Audio target and a SeriesDetailController
 * value. Every other kind uses ProgramDetailState and ProgramDetailController, so wrong types fail
 * only at click time.
 */
package app.download.ui;

import android.view.View;

import it.android.gedi.onepodcast.domain.model.content.Audio;
import it.android.gedi.onepodcast.domain.model.content.Series;
import it.garsatix.radiodeejay.presentation.ui.account.download.DownloadController;
import it.garsatix.radiodeejay.presentation.ui.podcast.series.detail.SeriesDetailController;
import it.garsatix.radiodeejay.presentation.ui.radio.program.detail.ProgramDetailController;
import it.garsatix.radiodeejay.presentation.ui.radio.program.detail.ProgramDetailVM;

public final class SeriesClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;
    public final Object value;
    public SeriesClickListener(int type, Object target, Object value) {
        this.kind = type;
        this.target = target;
        this.value = value;
    }

    // Routes the click to the handler chosen by kind.
    @Override
    public final void onClick(android.view.View view) {
        switch (this.kind) {
            case 0: DownloadController.onSeriesClick((DownloadController) this.target, (Series) this.value, view); break;
            // The clicked view goes first here, and target carries the Audio while value carries
            // the controller.
            case 1: SeriesDetailController.onEpisodeOpen(view, (Audio) this.target, (SeriesDetailController) this.value); break;
            // Taken for every kind other than 0 and 1, including negatives.
            default: ProgramDetailController.openProgramEpisodes((ProgramDetailVM.ProgramDetailState) this.target, (ProgramDetailController) this.value, view); break;
        }
    }
}

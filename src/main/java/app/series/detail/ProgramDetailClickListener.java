/*
 * Routes a view click to one of three controller callbacks, chosen by id, passing the stored Audio
 * and the clicked view.
 */
package app.series.detail;

import android.view.View;

import com.airbnb.epoxy.TypedEpoxyController;

import it.android.gedi.onepodcast.domain.model.content.Audio;
import it.garsatix.radiodeejay.presentation.ui.account.download.detail.ProgramDetailSeeAllEpisodesPillsController;
import it.garsatix.radiodeejay.presentation.ui.account.resume.ResumeController;
import it.garsatix.radiodeejay.presentation.ui.radio.program.detail.ProgramDetailController;

public final class ProgramDetailClickListener implements View.OnClickListener {

    public final int id;
    public final TypedEpoxyController controller;
    public final Audio audio;

    public ProgramDetailClickListener(TypedEpoxyController controller, Audio audio, int id) {
        this.id = id;
        this.controller = controller;
        this.audio = audio;
    }

    @Override
    public final void onClick(View v) {
        // The controller must be the type that matches id, or the cast throws ClassCastException.
        // Any id other than 0 or 1 goes to playPill.
        switch (id) {
            case 0:
                ProgramDetailSeeAllEpisodesPillsController.onEpisodeClick((ProgramDetailSeeAllEpisodesPillsController) controller, audio, v);
                return;
            case 1:
                // This callback takes the audio before the controller, unlike the other two.
                ResumeController.onAudioClick(audio, (ResumeController) controller, v);
                return;
            default:
                ProgramDetailController.playPill((ProgramDetailController) controller, audio, v);
                return;
        }
    }
}

/*
 * Single click listener that routes a click to one of three controller handlers, chosen by kind,
 * and passes them the two stored objects and the clicked view.
 */
package programs;

import app.content.ScheduledProgram;

import android.view.View;

import it.android.gedi.onepodcast.domain.model.content.Audio;
import it.android.gedi.onepodcast.domain.model.content.Program;
import it.garsatix.radiodeejay.presentation.ui.radio.program.ProgramsController;
import it.garsatix.radiodeejay.presentation.ui.reload.ReloadAllProgramsController;
import it.garsatix.radiodeejay.presentation.ui.search.see_all.SeeAllSearchController;

public final class ProgramsClickListener implements View.OnClickListener {
    /**
     * 0 selects the schedule item handler and 1 the program handler; any other value, such as 2 or
     * -1, selects the audio row handler.
     */
    public final int kind;
    public final Object first;
    public final Object second;

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                ProgramsController.onScheduleItemClick((ScheduledProgram) first, (ProgramsController) second, view);
                break;
            }
            case 1: {
                ReloadAllProgramsController.onProgramClick((Program)first, (ReloadAllProgramsController)second, view);
                break;
            }
            default: {
                // In this branch the roles swap: second is the Audio and first is the controller.
                // Objects of the wrong type for the kind fail the cast.
                SeeAllSearchController.handleAudioRowClick(view, (Audio) second, (SeeAllSearchController) first);
                break;
            }
        }
    }

    public ProgramsClickListener(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }
}

/*
 * Lists the programs screen's moves: to a program's detail through a fresh
 * programs.ProgramDetailArgs, and to the see-all programs list without arguments.
 */
package it.garsatix.radiodeejay.presentation.ui.radio.program;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import it.garsatix.radiodeejay.R;
import programs.ProgramDetailArgs;

/** Safe Args directions of the programs screen. */
public final class ProgramsFragmentDirections {
    private ProgramsFragmentDirections() {
    }

    /** The action class of this move is programs.ProgramDetailArgs. */
    @NonNull
    public static ProgramDetailArgs actionProgramsFragmentToProgramDetailFragment() {
        // A new object per call, so arguments set for one navigation do not carry into the next.
        return new ProgramDetailArgs();
    }

    @NonNull
    public static NavDirections actionProgramsFragmentToSeeAllProgramsFragment() {
        return new ActionOnlyNavDirections(R.id.action_programsFragment_to_seeAllProgramsFragment);
    }
}

/*
 * Lists the radio home's three navigation moves: two without arguments, and one to the program
 * detail that returns a ProgramDetailArgs for the caller to fill.
 */
package it.garsatix.radiodeejay.presentation.ui.radio;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import it.garsatix.radiodeejay.R;
import radio.ui.ProgramDetailArgs;

/** Safe Args directions of the radio home (mobile_navigation.xml, liveItem's actions). */
public final class RadioFragmentDirections {
    private RadioFragmentDirections() {
    }

    @NonNull
    public static NavDirections actionRadioFragmentToProgramsFragment() {
        return new ActionOnlyNavDirections(R.id.action_radioFragment_to_programsFragment);
    }

    /** The action class of this move is radio.ui.ProgramDetailArgs. */
    @NonNull
    public static ProgramDetailArgs actionRadioFragmentToProgramDetailFragment() {
        // Returns a new instance on each call, so callers never share argument state.
        return new ProgramDetailArgs();
    }

    @NonNull
    public static NavDirections actionRadioFragmentToWebRadiosFragment() {
        return new ActionOnlyNavDirections(R.id.action_radioFragment_to_webRadiosFragment);
    }
}

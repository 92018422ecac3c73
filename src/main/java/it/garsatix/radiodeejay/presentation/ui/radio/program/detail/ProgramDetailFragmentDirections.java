/*
 * Sends the program detail to its episodes or pills see-all screen. Both public methods build the
 * same WithProgram direction and differ only in the action id, so the program always travels under
 * the same "program" key.
 */
package it.garsatix.radiodeejay.presentation.ui.radio.program.detail;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import it.android.gedi.onepodcast.domain.model.content.Program;
import it.garsatix.radiodeejay.R;

/**
 * Safe Args directions of the program detail: both see-all screens take the program, which
 * SeeAllProgramEpisodesFragmentArgs / SeeAllProgramPillsFragmentArgs read back.
 */
public final class ProgramDetailFragmentDirections {
    private ProgramDetailFragmentDirections() {
    }

    @NonNull
    public static NavDirections actionProgramDetailFragmentToProgramEpisodesFragment(@NonNull Program program) {
        return new WithProgram(R.id.action_programDetailFragment_to_seeAllProgramEpisodesFragment, program);
    }

    @NonNull
    public static NavDirections actionProgramDetailFragmentToProgramPillsFragment(@NonNull Program program) {
        return new WithProgram(R.id.action_programDetailFragment_to_seeAllProgramPillsFragment, program);
    }

    /**
     * Shared carrier for both moves, holding the action id and the required program.
     */
    private static final class WithProgram implements NavDirections {
        private final int actionId;
        private final Program program;

        WithProgram(int actionId, Program program) {
            // @NonNull is only an annotation, so a null from a caller is rejected here at
            // construction instead of later, when the destination reads it.
            if (program == null) {
                throw new IllegalArgumentException("Argument \"program\" is marked as non-null but was passed a null value.");
            }
            this.actionId = actionId;
            this.program = program;
        }

        @Override
        public int getActionId() {
            return actionId;
        }

        @NonNull
        @Override
        public Bundle getArguments() {
            // A new Bundle per call; the program is stored as Serializable.
            Bundle bundle = new Bundle();
            bundle.putSerializable("program", program);
            return bundle;
        }
    }
}

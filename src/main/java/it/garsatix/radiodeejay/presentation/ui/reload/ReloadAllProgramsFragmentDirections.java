/*
 * Builds the move from the all-programs list to a program's detail: the builder keeps an optional
 * program in a map, and getArguments writes it along with fixed values for the other two
 * arguments.
 */
package it.garsatix.radiodeejay.presentation.ui.reload;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import it.android.gedi.onepodcast.domain.model.content.Program;
import it.garsatix.radiodeejay.R;

import java.util.HashMap;

/** Safe Args directions of the "reload" tab (all programs). */
public final class ReloadAllProgramsFragmentDirections {
    private ReloadAllProgramsFragmentDirections() {
    }

    @NonNull
    public static ActionReloadAllProgramsFragmentToProgramDetailFragment actionReloadAllProgramsFragmentToProgramDetailFragment() {
        return new ActionReloadAllProgramsFragmentToProgramDetailFragment();
    }

    /** Optional program; program_id and episode_date keep the graph's defaults (-1, null). */
    public static final class ActionReloadAllProgramsFragmentToProgramDetailFragment implements NavDirections {
        /**
         * Only setProgram writes to it; the other two keys are never stored here.
         */
        private final HashMap<String, Object> arguments = new HashMap<>();

        @NonNull
        public ActionReloadAllProgramsFragmentToProgramDetailFragment setProgram(Program program) {
            // Accepts null; a null program is stored under the key like any other value.
            arguments.put("program", program);
            return this;
        }

        @Override
        public int getActionId() {
            return R.id.action_reloadAllProgramsFragment_to_programDetailFragment;
        }

        @NonNull
        @Override
        public Bundle getArguments() {
            Bundle bundle = new Bundle();
            // Without setProgram the map lookup gives null, so the Bundle holds a null program.
            bundle.putSerializable("program", (Program) arguments.get("program"));
            bundle.putLong("program_id", -1L);
            bundle.putString("episode_date", null);
            return bundle;
        }
    }
}

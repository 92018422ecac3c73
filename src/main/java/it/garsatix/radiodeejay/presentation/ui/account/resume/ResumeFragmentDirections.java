/*
 * Builds the navigation from the listening history to its see-all list, carrying the chosen
 * section as its only argument.
 */
package it.garsatix.radiodeejay.presentation.ui.account.resume;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import it.garsatix.radiodeejay.R;

/** Safe Args directions of the listening history; the section is read by SeeAllResumeFragmentArgs. */
public final class ResumeFragmentDirections {
    private ResumeFragmentDirections() {
    }

    @NonNull
    public static NavDirections actionResumeFragmentToSeeAllResumeFragment(@NonNull String section) {
        // Java callers are not held to the annotation, so a null fails here, before any action
        // exists.
        if (section == null) {
            throw new IllegalArgumentException("Argument \"section\" is marked as non-null but was passed a null value.");
        }
        // The directions are anonymous. Each getArguments call builds a fresh Bundle from the
        // captured section.
        return new NavDirections() {
            @Override
            public int getActionId() {
                return R.id.action_resumeFragment_to_seeAllResumeFragment;
            }

            @NonNull
            @Override
            public Bundle getArguments() {
                Bundle bundle = new Bundle();
                bundle.putString("section", section);
                return bundle;
            }
        };
    }
}

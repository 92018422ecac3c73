/*
 * Holds the navigation arguments for the program detail screen in a map, built either from a
 * Bundle or from a SavedStateHandle. Both programId and a non-null programName are required, and
 * each factory method throws IllegalArgumentException when either is absent. The getters read from
 * the map, and equals and hashCode compare these two keys.
 */
package app.series.detail;

import android.os.Bundle;

import androidx.annotation.NonNull;

import java.util.HashMap;

import androidx.navigation.NavArgs;

public final class ProgramDetailFragmentArgs implements NavArgs {
    public final HashMap arguments = new HashMap();

    @NonNull
    public static ProgramDetailFragmentArgs fromBundle(@NonNull Bundle bundle) {
        ProgramDetailFragmentArgs __result = new ProgramDetailFragmentArgs();
        // The class loader is set before any value is read from the bundle.
        bundle.setClassLoader(ProgramDetailFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("programId")) {
            long programId;
            programId = bundle.getLong("programId");
            // The long is stored boxed as a Long, and getProgramId later unboxes it.
            __result.arguments.put("programId", programId);
        } else {
            throw new IllegalArgumentException("Required argument \"programId\" is missing and does not have an android:defaultValue");
        }
        if (bundle.containsKey("programName")) {
            String programName;
            programName = bundle.getString("programName");
            if (programName == null) {
                throw new IllegalArgumentException("Argument \"programName\" is marked as non-null but was passed a null value.");
            }
            __result.arguments.put("programName", programName);
        } else {
            throw new IllegalArgumentException("Required argument \"programName\" is missing and does not have an android:defaultValue");
        }
        return __result;
    }

    // The view model reads the same required arguments from its SavedStateHandle.
    @NonNull
    public static ProgramDetailFragmentArgs fromSavedStateHandle(@NonNull androidx.lifecycle.SavedStateHandle handle) {
        // Only presence of programId is checked here. A null programName is reported the same way
        // as a missing one.
        if (!handle.contains("programId")) {
            throw new IllegalArgumentException("Required argument \"programId\" is missing and does not have an android:defaultValue");
        }
        String programName = handle.get("programName");
        if (programName == null) {
            throw new IllegalArgumentException("Required argument \"programName\" is missing and does not have an android:defaultValue");
        }
        ProgramDetailFragmentArgs args = new ProgramDetailFragmentArgs();
        args.arguments.put("programId", handle.<Long>get("programId"));
        args.arguments.put("programName", programName);
        return args;
    }

    public final long getProgramId() {
        // Unboxes the stored Long, which throws NullPointerException if the key is absent or holds
        // null.
        return (long) arguments.get("programId");
    }

    @NonNull
    public final String getProgramName() {
        return (String) arguments.get("programName");
    }

    @SuppressWarnings("unchecked")
    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        ProgramDetailFragmentArgs that = (ProgramDetailFragmentArgs) object;
        // Key presence is compared before the values, so two instances must agree on which keys
        // they hold as well as on the values.
        if (arguments.containsKey("programId") != that.arguments.containsKey("programId")) {
            return false;
        }
        if (getProgramId() != that.getProgramId()) {
            return false;
        }
        if (arguments.containsKey("programName") != that.arguments
                .containsKey("programName")) {
            return false;
        }
        if (getProgramName() != null ? !getProgramName().equals(that.getProgramName())
                : that.getProgramName() != null) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int result = 1;
        // The long is folded into an int by XOR-ing its high and low halves. For example,
        // programId 5 and programName "A" give 31*1+5=36, then 31*36+65=1181.
        result = 31 * result + (int) (getProgramId() ^ (getProgramId() >>> 32));
        result = 31 * result + (getProgramName() != null ? getProgramName().hashCode() : 0);
        return result;
    }

    @Override
    public final String toString() {
        return "ProgramDetailSeeAllEpisodesPillsFragmentArgs{"
                + "programId=" + getProgramId()
                + ", programName=" + getProgramName()
                + "}";
    }
}

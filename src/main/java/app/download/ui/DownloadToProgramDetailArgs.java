/*
 * Navigation directions from downloads to program detail, holding a long programId and a required
 * programName. The constructor rejects a null name. getArguments, equals, hashCode and toString
 * all read the values back out of the shared map, so two instances built from the same id and name
 * compare and hash as equal.
 */
package app.download.ui;

import androidx.navigation.NavDirections;

import android.os.Bundle;

import androidx.annotation.NonNull;

import app.content.MultiDispatcher;

import it.garsatix.radiodeejay.R;

import java.util.HashMap;

/**
 * Arguments for the navigation action from downloads to program detail. Values sit in a map so getArguments()
 * writes only the keys present into the Bundle.
 */
public final class DownloadToProgramDetailArgs implements NavDirections {
    public final HashMap arguments = new HashMap();

    public DownloadToProgramDetailArgs(String str, long j) {
        this.arguments.put("programId", Long.valueOf(j));
        // A null name throws IllegalArgumentException. The id has no check, so any long, including
        // 0 or a negative value, is accepted.
        if (str != null) {
            this.arguments.put("programName", str);
            return;
        }
        throw new IllegalArgumentException("Argument \"programName\" is marked as non-null but was passed a null value.");
    }

    @Override
    @NonNull
    public Bundle getArguments() {
        Bundle bundle = new Bundle();
        if (this.arguments.containsKey("programId")) {
            bundle.putLong("programId", ((Long) this.arguments.get("programId")).longValue());
        }
        if (this.arguments.containsKey("programName")) {
            bundle.putString("programName", (String) this.arguments.get("programName"));
        }
        return bundle;
    }

    public long getProgramId() {
        // Unboxes the stored Long. If the key were missing the entry would be null and unboxing
        // would throw NullPointerException.
        return ((Long) this.arguments.get("programId")).longValue();
    }

    @NonNull
    public String getProgramName() {
        return (String) this.arguments.get("programName");
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        DownloadToProgramDetailArgs downloadToProgramDetailArgs = (DownloadToProgramDetailArgs) obj;
        // Key presence is compared before values, so an instance lacking a key never equals one
        // that has it. The ids are then compared numerically before the names.
        if (this.arguments.containsKey("programId") != downloadToProgramDetailArgs.arguments.containsKey("programId") || getProgramId() != downloadToProgramDetailArgs.getProgramId() || this.arguments.containsKey("programName") != downloadToProgramDetailArgs.arguments.containsKey("programName")) {
            return false;
        }
        if (getProgramName() == null ? downloadToProgramDetailArgs.getProgramName() == null : getProgramName().equals(downloadToProgramDetailArgs.getProgramName())) {
            return true;
        }
        return false;
    }

    @Override
    public int getActionId() {
        return R.id.action_downloadFragment_to_programDetailSeeAllEpisodesPillsFragment;
    }

    @Override
    public int hashCode() {
        int i = 0;
        // Folds the 64-bit id into 32 bits by XOR of its high and low halves, as Long.hashCode
        // does. For id 5: 5 ^ 0 = 5, and (31 + 5) * 31 = 1116.
        int longHashCode = ((31 * 1) + ((int) (getProgramId() ^ (getProgramId() >>> 32)))) * 31;
        // A null name contributes 0, keeping hashCode consistent with equals' null handling.
        if (getProgramName() != null) {
            i = getProgramName().hashCode();
        }
        return MultiDispatcher.computeIndex(longHashCode, i, 31, getActionId());
    }

    @Override
    public String toString() {
        return "ActionDownloadFragmentToProgramDetailSeeAllEpisodesPillsFragment(actionId=" + getActionId() + "){programId=" + getProgramId() + ", programName=" + getProgramName() + "}";
    }
}

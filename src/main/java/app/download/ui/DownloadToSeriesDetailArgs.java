/*
 * Navigation directions from downloads to series detail, holding a long seriesId and a required
 * seriesName. They are built the same way as the program detail directions. The constructor
 * refuses a null name, getArguments copies the keys present into a Bundle, and equality and
 * hashing both use id and name. Instances made from equal values can therefore stand in for each
 * other.
 */
package app.download.ui;

import androidx.navigation.NavDirections;

import android.os.Bundle;

import androidx.annotation.NonNull;

import app.content.MultiDispatcher;

import it.garsatix.radiodeejay.R;

import java.util.HashMap;

/**
 * Arguments for the navigation action from downloads to series detail. Values sit in a map so getArguments()
 * writes only the keys present into the Bundle.
 */
public final class DownloadToSeriesDetailArgs implements NavDirections {
    public final HashMap arguments = new HashMap();

    public DownloadToSeriesDetailArgs(String str, long j) {
        this.arguments.put("seriesId", Long.valueOf(j));
        // Only the name is checked. A null name throws IllegalArgumentException, while any long id
        // is stored as given.
        if (str != null) {
            this.arguments.put("seriesName", str);
            return;
        }
        throw new IllegalArgumentException("Argument \"seriesName\" is marked as non-null but was passed a null value.");
    }

    @Override
    @NonNull
    public Bundle getArguments() {
        Bundle bundle = new Bundle();
        if (this.arguments.containsKey("seriesId")) {
            bundle.putLong("seriesId", ((Long) this.arguments.get("seriesId")).longValue());
        }
        if (this.arguments.containsKey("seriesName")) {
            bundle.putString("seriesName", (String) this.arguments.get("seriesName"));
        }
        return bundle;
    }

    public long getSeriesId() {
        // Requires the "seriesId" entry to be present, since unboxing a missing entry throws
        // NullPointerException.
        return ((Long) this.arguments.get("seriesId")).longValue();
    }

    @NonNull
    public String getSeriesName() {
        return (String) this.arguments.get("seriesName");
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        DownloadToSeriesDetailArgs downloadToSeriesDetailArgs = (DownloadToSeriesDetailArgs) obj;
        // Returns false as soon as key presence, the id, or name presence differs. Names are
        // compared only after all three match.
        if (this.arguments.containsKey("seriesId") != downloadToSeriesDetailArgs.arguments.containsKey("seriesId") || getSeriesId() != downloadToSeriesDetailArgs.getSeriesId() || this.arguments.containsKey("seriesName") != downloadToSeriesDetailArgs.arguments.containsKey("seriesName")) {
            return false;
        }
        if (getSeriesName() == null ? downloadToSeriesDetailArgs.getSeriesName() == null : getSeriesName().equals(downloadToSeriesDetailArgs.getSeriesName())) {
            return true;
        }
        return false;
    }

    @Override
    public int getActionId() {
        return R.id.action_downloadFragment_to_seriesDetailSeeAllEpisodesFragment;
    }

    @Override
    public int hashCode() {
        int i = 0;
        // XOR of the upper and lower 32 bits keeps ids that differ only in their high bits apart.
        // For id 4294967296 the low half is 0 and the high half is 1, giving 1, and (31 + 1) * 31
        // = 992.
        int longHashCode = ((31 * 1) + ((int) (getSeriesId() ^ (getSeriesId() >>> 32)))) * 31;
        // A null name hashes as 0, matching equals, which treats two null names as equal.
        if (getSeriesName() != null) {
            i = getSeriesName().hashCode();
        }
        return MultiDispatcher.computeIndex(longHashCode, i, 31, getActionId());
    }

    @Override
    public String toString() {
        return "ActionDownloadFragmentToSeriesDetailSeeAllEpisodesFragment(actionId=" + getActionId() + "){seriesId=" + getSeriesId() + ", seriesName=" + getSeriesName() + "}";
    }
}

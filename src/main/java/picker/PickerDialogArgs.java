package picker;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

/**
 * Safe Args arguments of the season picker dialog (seasonPickerFragment: num_seasons, which the
 * series detail's action passes). navArgs() finds fromBundle by reflection.
 */
public final class PickerDialogArgs implements NavArgs {
    private final int numSeasons;

    private PickerDialogArgs(int numSeasons) {
        this.numSeasons = numSeasons;
    }

    @NonNull
    public static PickerDialogArgs fromBundle(@NonNull Bundle bundle) {
        bundle.setClassLoader(PickerDialogArgs.class.getClassLoader());
        if (!bundle.containsKey("num_seasons")) {
            throw new IllegalArgumentException("Required argument \"num_seasons\" is missing and does not have an android:defaultValue");
        }
        return new PickerDialogArgs(bundle.getInt("num_seasons"));
    }

    public int getNumSeasons() {
        return numSeasons;
    }

    /** The picker's highest zero-based index: one per season. */
    public int getMaxValue() {
        return numSeasons - 1;
    }
}

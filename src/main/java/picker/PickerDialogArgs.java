package picker;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

/**
 * Safe Args arguments of the season picker dialog (seasonPickerFragment: num_seasons, maxValue).
 * navArgs() finds fromBundle by reflection.
 */
public final class PickerDialogArgs implements NavArgs {
    private final int numSeasons;
    private final int maxValue;

    private PickerDialogArgs(int numSeasons, int maxValue) {
        this.numSeasons = numSeasons;
        this.maxValue = maxValue;
    }

    @NonNull
    public static PickerDialogArgs fromBundle(@NonNull Bundle bundle) {
        bundle.setClassLoader(PickerDialogArgs.class.getClassLoader());
        if (!bundle.containsKey("num_seasons")) {
            throw new IllegalArgumentException("Required argument \"num_seasons\" is missing and does not have an android:defaultValue");
        }
        if (!bundle.containsKey("maxValue")) {
            throw new IllegalArgumentException("Required argument \"maxValue\" is missing and does not have an android:defaultValue");
        }
        return new PickerDialogArgs(bundle.getInt("num_seasons"), bundle.getInt("maxValue"));
    }

    public int getNumSeasons() {
        return numSeasons;
    }

    public int getMaxValue() {
        return maxValue;
    }
}

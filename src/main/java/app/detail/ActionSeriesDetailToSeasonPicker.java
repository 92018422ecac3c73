/*
 * Describes a navigation action to a season picker that carries a single season count, stored by
 * the constructor and copied into the Bundle by getArguments.
 */
package app.detail;

import androidx.navigation.NavDirections;

import android.os.Bundle;

import androidx.annotation.NonNull;

import java.util.HashMap;

public final class ActionSeriesDetailToSeasonPicker implements NavDirections {
    public final HashMap arguments = new HashMap();

    public ActionSeriesDetailToSeasonPicker(int numSeasons) {
        // The key is set here and this class never removes it, so getArguments always writes
        // "num_seasons" and the getter has a value to unbox.
        this.arguments.put("num_seasons", Integer.valueOf(numSeasons));
    }

    @Override
    @NonNull
    public Bundle getArguments() {
        Bundle bundle = new Bundle();
        if (this.arguments.containsKey("num_seasons")) {
            bundle.putInt("num_seasons", ((Integer) this.arguments.get("num_seasons")).intValue());
        }
        return bundle;
    }

    public int getNumSeasons() {
        return ((Integer) this.arguments.get("num_seasons")).intValue();
    }

    @Override
    public int getActionId() {
        return 2131361910;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object != null) {
            if (!ActionSeriesDetailToSeasonPicker.class.equals(object.getClass())) {
                return false;
            }
            ActionSeriesDetailToSeasonPicker actionSeriesDetailToSeasonPicker = (ActionSeriesDetailToSeasonPicker) object;
            // Both key presence and the count must agree for two instances to be equal.
            if (this.arguments.containsKey("num_seasons") != actionSeriesDetailToSeasonPicker.arguments.containsKey("num_seasons") || getNumSeasons() != actionSeriesDetailToSeasonPicker.getNumSeasons()) {
                return false;
            }
            return true;
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // Example: 3 seasons gives (3 + 31) * 31 = 1054, plus the action id.
        return ((getNumSeasons() + 31) * 31) + getActionId();
    }

    @Override
    public String toString() {
        return "ActionSeriesDetailFragmentToSeasonPickerFragment(actionId=" + getActionId() + "){numSeasons=" + getNumSeasons() + "}";
    }
}

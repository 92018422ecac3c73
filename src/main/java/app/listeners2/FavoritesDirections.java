/*
 * Carries one non-null section string into navigation; the constructor check also stops Java
 * callers, who can ignore @NonNull, and getArguments copies the section into a new Bundle on each
 * call.
 */
package app.listeners2;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import it.garsatix.radiodeejay.R;

/**
 * Safe Args action from the favourites to their see-all screen; the section (the tab) is read by
 * SeeAllFavoritesArgs.
 */
public final class FavoritesDirections implements NavDirections {
    private final String section;

    public FavoritesDirections(@NonNull String section) {
        if (section == null) {
            throw new IllegalArgumentException("Argument \"section\" is marked as non-null but was passed a null value.");
        }
        this.section = section;
    }

    @NonNull
    public String getSection() {
        return section;
    }

    @Override
    public int getActionId() {
        return R.id.action_favoritesFragment_to_seeAllFavoritesFragment;
    }

    @NonNull
    @Override
    public Bundle getArguments() {
        Bundle bundle = new Bundle();
        // The key must be "section", the name the destination's args class reads; any other key
        // leaves that argument missing there.
        bundle.putString("section", section);
        return bundle;
    }
}

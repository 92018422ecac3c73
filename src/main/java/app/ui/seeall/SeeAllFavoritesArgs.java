/*
 * Navigation arguments for the favorites see-all screen, holding the single required string
 * "section" in a map keyed by argument name. fromBundle checks the bundle and copies the value in,
 * and equals, hashCode and toString work only from that entry.
 */
package app.ui.seeall;

import androidx.navigation.NavArgs;

import android.os.Bundle;

import androidx.annotation.NonNull;

import java.util.HashMap;

public final class SeeAllFavoritesArgs implements NavArgs {
    public final HashMap values = new HashMap();

    @NonNull
    public static SeeAllFavoritesArgs fromBundle(@NonNull Bundle bundle) {
        SeeAllFavoritesArgs seeAllFavoritesArgs = new SeeAllFavoritesArgs();
        // The class loader is set before reading so the Bundle can unparcel its contents with this
        // app's classes.
        bundle.setClassLoader(SeeAllFavoritesArgs.class.getClassLoader());
        if (!bundle.containsKey("section")) {
            throw new IllegalArgumentException("Required argument \"section\" is missing and does not have an android:defaultValue");
        }
        String string = bundle.getString("section");
        if (string == null) {
            throw new IllegalArgumentException("Argument \"section\" is marked as non-null but was passed a null value.");
        }
        seeAllFavoritesArgs.values.put("section", string);
        return seeAllFavoritesArgs;
    }

    @NonNull
    public final String getSection() {
        // Returns null when the map has no section entry.
        return (String) this.values.get("section");
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        SeeAllFavoritesArgs seeAllFavoritesArgs = (SeeAllFavoritesArgs) obj;
        // Two instances are equal only when both have or both lack the entry and their sections
        // are equal strings or both null.
        if (this.values.containsKey("section") != seeAllFavoritesArgs.values.containsKey("section")) {
            return false;
        }
        return getSection() == null ? seeAllFavoritesArgs.getSection() == null : getSection().equals(seeAllFavoritesArgs.getSection());
    }

    @Override
    public final int hashCode() {
        // A section of "radio" hashes to 31 + "radio".hashCode(); a missing section gives 31.
        return 31 + (getSection() != null ? getSection().hashCode() : 0);
    }

    @Override
    public final String toString() {
        return "SeeAllFavoritesFragmentArgs{section=" + getSection() + "}";
    }
}

/*
 * Carries two navigation arguments, seriesId and seriesName, in a map. fromBundle or
 * fromSavedStateHandle fills the map after checking that both values are present and that the name
 * is non-null. The getters cast the map entries back to Long and String. equals, hashCode and
 * toString read values only through those getters.
 */
package app.series.detail;

import android.os.Bundle;

import androidx.annotation.NonNull;

import java.util.HashMap;

import androidx.navigation.NavArgs;

public final class SeriesDetailSeeAllEpisodesFragmentArgs implements NavArgs {
    public final HashMap arguments = new HashMap();

    @NonNull
    public static SeriesDetailSeeAllEpisodesFragmentArgs fromBundle(@NonNull Bundle bundle) {
        SeriesDetailSeeAllEpisodesFragmentArgs seriesDetailSeeAllEpisodesFragmentArgs = new SeriesDetailSeeAllEpisodesFragmentArgs();
        // The class loader is set before any read, so the bundle unparcels its contents with this
        // class's loader.
        bundle.setClassLoader(SeriesDetailSeeAllEpisodesFragmentArgs.class.getClassLoader());
        // seriesId is checked first, so a bundle that lacks both keys reports only the missing
        // seriesId.
        if (bundle.containsKey("seriesId")) {
            // The id is stored boxed as Long because getSeriesId casts the map entry to Long.
            seriesDetailSeeAllEpisodesFragmentArgs.arguments.put("seriesId", Long.valueOf(bundle.getLong("seriesId")));
            if (bundle.containsKey("seriesName")) {
                String string = bundle.getString("seriesName");
                if (string != null) {
                    seriesDetailSeeAllEpisodesFragmentArgs.arguments.put("seriesName", string);
                    return seriesDetailSeeAllEpisodesFragmentArgs;
                }
                // A key that is present but holds null gets its own message, separate from a key
                // that is absent.
                throw new IllegalArgumentException("Argument \"seriesName\" is marked as non-null but was passed a null value.");
            }
            throw new IllegalArgumentException("Required argument \"seriesName\" is missing and does not have an android:defaultValue");
        }
        throw new IllegalArgumentException("Required argument \"seriesId\" is missing and does not have an android:defaultValue");
    }

    // The view model reads the same required arguments from its SavedStateHandle.
    @NonNull
    public static SeriesDetailSeeAllEpisodesFragmentArgs fromSavedStateHandle(@NonNull androidx.lifecycle.SavedStateHandle handle) {
        if (!handle.contains("seriesId")) {
            throw new IllegalArgumentException("Required argument \"seriesId\" is missing and does not have an android:defaultValue");
        }
        String seriesName = handle.get("seriesName");
        // Here a null name and an absent name both give the same "missing" message, unlike
        // fromBundle.
        if (seriesName == null) {
            throw new IllegalArgumentException("Required argument \"seriesName\" is missing and does not have an android:defaultValue");
        }
        SeriesDetailSeeAllEpisodesFragmentArgs args = new SeriesDetailSeeAllEpisodesFragmentArgs();
        // The stored value has to be a non-null Long, because getSeriesId unboxes it without a
        // check.
        args.arguments.put("seriesId", handle.<Long>get("seriesId"));
        args.arguments.put("seriesName", seriesName);
        return args;
    }

    public final long getSeriesId() {
        // The value is unboxed with no null check, so an instance made with the default
        // constructor, whose map is empty, throws here.
        return ((Long) this.arguments.get("seriesId")).longValue();
    }

    @NonNull
    public final String getSeriesName() {
        return (String) this.arguments.get("seriesName");
    }

    @Override
    public final boolean equals(Object object) {
        boolean result = false;
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        SeriesDetailSeeAllEpisodesFragmentArgs seriesDetailSeeAllEpisodesFragmentArgs = (SeriesDetailSeeAllEpisodesFragmentArgs) object;
        // getSeriesId is called on both objects, so an empty map on either side throws instead of
        // returning false.
        if (this.arguments.containsKey("seriesId") != seriesDetailSeeAllEpisodesFragmentArgs.arguments.containsKey("seriesId") || getSeriesId() != seriesDetailSeeAllEpisodesFragmentArgs.getSeriesId() || this.arguments.containsKey("seriesName") != seriesDetailSeeAllEpisodesFragmentArgs.arguments.containsKey("seriesName")) {
            return false;
        }
        if (getSeriesName() == null ? seriesDetailSeeAllEpisodesFragmentArgs.getSeriesName() == null : getSeriesName().equals(seriesDetailSeeAllEpisodesFragmentArgs.getSeriesName())) {
            result = true;
        }
        return result;
    }

    @Override
    public final int hashCode() {
        int nameHash = 0;
        long seriesId = getSeriesId();
        // For example, seriesId 5 gives (5 + 31) * 31 = 1116, and the name's hash is added to
        // that. The key-presence flags that equals checks play no part in the hash.
        int idHash = (((int) (seriesId ^ (seriesId >>> 32))) + 31) * 31;
        if (getSeriesName() != null) {
            nameHash = getSeriesName().hashCode();
        }
        return idHash + nameHash;
    }

    @Override
    public final String toString() {
        // The output goes through the getters, so it also throws when seriesId was never set.
        return "SeriesDetailSeeAllEpisodesFragmentArgs{seriesId=" + getSeriesId() + ", seriesName=" + getSeriesName() + "}";
    }
}

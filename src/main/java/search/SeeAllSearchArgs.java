/*
 * Builds the see-all search screen's three string arguments through one private constructor, from
 * either a Bundle or a SavedStateHandle. Every key must be present, or required throws. A key that
 * is present may still hold null.
 */
package search;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

/**
 * Safe Args arguments of the see-all search screen (seeAllSearchFragment: type, keyword, sort),
 * written by SearchToSeeAllDirections: type and keyword may be null, sort may not.
 */
public final class SeeAllSearchArgs implements NavArgs {
    private final String type;
    private final String keyword;
    private final String sort;

    /**
     * Presence and nullness are checked in separate places. required rejects a key that is absent.
     * This check rejects a sort key that is present but mapped to null, so a Bundle holding "sort"
     * as null still fails here.
     */
    private SeeAllSearchArgs(String type, String keyword, String sort) {
        if (sort == null) {
            throw new IllegalArgumentException("Argument \"sort\" is marked as non-null but was passed a null value.");
        }
        this.type = type;
        this.keyword = keyword;
        this.sort = sort;
    }

    @NonNull
    public static SeeAllSearchArgs fromBundle(@NonNull Bundle bundle) {
        // Gives the Bundle this class's loader before any value is read from it.
        bundle.setClassLoader(SeeAllSearchArgs.class.getClassLoader());
        return new SeeAllSearchArgs(required(bundle.containsKey("type"), "type", bundle.getString("type")),
                required(bundle.containsKey("keyword"), "keyword", bundle.getString("keyword")),
                required(bundle.containsKey("sort"), "sort", bundle.getString("sort")));
    }

    /** The view model reads the same arguments from its SavedStateHandle. */
    @NonNull
    public static SeeAllSearchArgs fromSavedStateHandle(@NonNull SavedStateHandle handle) {
        return new SeeAllSearchArgs(required(handle.contains("type"), "type", handle.<String>get("type")),
                required(handle.contains("keyword"), "keyword", handle.<String>get("keyword")),
                required(handle.contains("sort"), "sort", handle.<String>get("sort")));
    }

    /**
     * Passes value through unchanged, so a present key that holds null yields null for type or
     * keyword.
     */
    private static String required(boolean present, String name, String value) {
        if (!present) {
            throw new IllegalArgumentException("Required argument \"" + name + "\" is missing and does not have an android:defaultValue");
        }
        return value;
    }

    @Nullable
    public String getType() {
        return type;
    }

    @Nullable
    public String getKeyword() {
        return keyword;
    }

    @NonNull
    public String getSort() {
        return sort;
    }
}

/*
 * Holds the single optional keyword argument for SearchFragment, read from a navigation Bundle,
 * with value-based equality, hashing and text form.
 */
package app.search.nav;

import android.os.Bundle;

import androidx.annotation.NonNull;

import java.util.HashMap;

import androidx.navigation.NavArgs;

public final class SearchFragmentArgs implements NavArgs {
    public final HashMap values = new HashMap();

    @NonNull
    public static SearchFragmentArgs fromBundle(@NonNull Bundle bundle) {
        SearchFragmentArgs searchFragmentArgs = new SearchFragmentArgs();
        bundle.setClassLoader(SearchFragmentArgs.class.getClassLoader());
        // A missing key still stores null under keyword, so every instance built here has the key
        // and equals compares only values.
        if (bundle.containsKey("keyword")) {
            searchFragmentArgs.values.put("keyword", bundle.getString("keyword"));
        } else {
            searchFragmentArgs.values.put("keyword", null);
        }
        return searchFragmentArgs;
    }

    public final String getKeyword() {
        return (String) values.get("keyword");
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || SearchFragmentArgs.class != obj.getClass()) {
            return false;
        }
        SearchFragmentArgs searchFragmentArgs = (SearchFragmentArgs) obj;
        // Unequal when only one side holds the key, such as an instance made with the constructor,
        // whose map starts empty.
        if (values.containsKey("keyword") != searchFragmentArgs.values.containsKey("keyword")) {
            return false;
        }
        if (getKeyword() != null) {
            if (!getKeyword().equals(searchFragmentArgs.getKeyword())) {
                return false;
            }
            return true;
        } else if (searchFragmentArgs.getKeyword() != null) {
            return false;
        } else {
            return true;
        }
    }

    @Override
    public final int hashCode() {
        // Example: a null keyword gives 31; keyword "a" gives 31 + 97 = 128.
        return 31 + (getKeyword() != null ? getKeyword().hashCode() : 0);
    }

    @Override
    public final String toString() {
        return "SearchFragmentArgs{keyword=" + getKeyword() + "}";
    }
}

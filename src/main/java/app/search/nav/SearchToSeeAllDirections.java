/*
 * Describes the navigation action from search to the see-all search screen, carrying type, keyword
 * and sort strings. The constructor stores all three, rejecting only a null sort, and getArguments
 * copies them into a Bundle for the navigation library; equals, hashCode and toString work from
 * the same map.
 */
package app.search.nav;

import androidx.navigation.NavDirections;

import android.os.Bundle;

import androidx.annotation.NonNull;

import app.content.MultiDispatcher;

import it.garsatix.radiodeejay.R;

import java.util.HashMap;

public final class SearchToSeeAllDirections implements NavDirections {
    public final HashMap values = new HashMap();

    /**
     * Both earlier values are put before the sort check, so a null sort throws after they are
     * stored, but the half-filled object is never returned.
     */
    public SearchToSeeAllDirections(String str, String str2, String str3) {
        values.put("type", str);
        values.put("keyword", str2);
        if (str3 != null) {
            values.put("sort", str3);
            return;
        }
        throw new IllegalArgumentException("Argument \"sort\" is marked as non-null but was passed a null value.");
    }

    @Override
    @NonNull
    public final Bundle getArguments() {
        Bundle bundle = new Bundle();
        // The constructor always puts all three keys, so each branch runs; a null type or keyword
        // is copied as a null string.
        if (values.containsKey("type")) {
            bundle.putString("type", (String) values.get("type"));
        }
        if (values.containsKey("keyword")) {
            bundle.putString("keyword", (String) values.get("keyword"));
        }
        if (values.containsKey("sort")) {
            bundle.putString("sort", (String) values.get("sort"));
        }
        return bundle;
    }

    @NonNull
    public final String getKeyword() {
        return (String) values.get("keyword");
    }

    @NonNull
    public final String getSort() {
        return (String) values.get("sort");
    }

    @NonNull
    public final String getType() {
        return (String) values.get("type");
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || SearchToSeeAllDirections.class != obj.getClass()) {
            return false;
        }
        SearchToSeeAllDirections searchToSeeAllDirections = (SearchToSeeAllDirections) obj;
        // Each key is compared in order type, keyword, sort: presence first, then value with null
        // counting equal only to null; the first mismatch returns false.
        if (values.containsKey("type") != searchToSeeAllDirections.values.containsKey("type")) {
            return false;
        }
        if (getType() != null) {
            if (!getType().equals(searchToSeeAllDirections.getType())) {
                return false;
            }
        } else if (searchToSeeAllDirections.getType() != null) {
            return false;
        }
        if (values.containsKey("keyword") != searchToSeeAllDirections.values.containsKey("keyword")) {
            return false;
        }
        if (getKeyword() != null) {
            if (!getKeyword().equals(searchToSeeAllDirections.getKeyword())) {
                return false;
            }
        } else if (searchToSeeAllDirections.getKeyword() != null) {
            return false;
        }
        if (values.containsKey("sort") != searchToSeeAllDirections.values.containsKey("sort")) {
            return false;
        }
        if (getSort() != null) {
            if (!getSort().equals(searchToSeeAllDirections.getSort())) {
                return false;
            }
            return true;
        } else if (searchToSeeAllDirections.getSort() != null) {
            return false;
        } else {
            return true;
        }
    }

    @Override
    public final int getActionId() {
        // The action resource id, also used as the last input to hashCode.
        return R.id.action_searchFragment_toSeeAllSearchFragment;
    }

    @Override
    public final int hashCode() {
        // Example: null type and keyword give ((0 + 31) * 31 + 0) * 31 = 29791, which is passed
        // with the sort hash, 31 and the action id to MultiDispatcher.computeIndex.
        int hashCode = ((((getType() != null ? getType().hashCode() : 0) + 31) * 31) + (getKeyword() != null ? getKeyword().hashCode() : 0)) * 31;
        return MultiDispatcher.computeIndex(hashCode, getSort() != null ? getSort().hashCode() : 0, 31, R.id.action_searchFragment_toSeeAllSearchFragment);
    }

    @Override
    public final String toString() {
        return "ActionSearchFragmentToSeeAllSearchFragment(actionId=2131361902){type=" + getType() + ", keyword=" + getKeyword() + ", sort=" + getSort() + "}";
    }
}

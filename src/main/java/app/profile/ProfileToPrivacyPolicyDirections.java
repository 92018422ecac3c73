/*
 * Navigation action carrying a single url argument. The constructor stores it in a map,
 * getArguments copies it into a Bundle under "url", and equality, hashing and toString derive from
 * that url and the fixed action id.
 */
package app.profile;

import androidx.navigation.NavDirections;

import android.os.Bundle;

import androidx.annotation.NonNull;

import app.content.MultiDispatcher;

import java.util.HashMap;

public final class ProfileToPrivacyPolicyDirections implements NavDirections {
    public final HashMap arguments;

    public ProfileToPrivacyPolicyDirections(String url) {
        super();
        HashMap argumentMap = new HashMap();
        this.arguments = argumentMap;
        if(url == null) {
            throw new IllegalArgumentException("Argument \"url\" is marked as non-null but was passed a null value.");
        }

        argumentMap.put("url", url);
    }

    @Override
    @NonNull
    public final Bundle getArguments() {
        Bundle bundle = new Bundle();
        String s = "url";
        // The key check keeps a missing url out of the bundle instead of writing a null string.
        if(this.arguments.containsKey(s)) {
            bundle.putString(s, ((String)this.arguments.get(s)));
        }

        return bundle;
    }

    @Override
    public final int getActionId() {
        return 0x7F0A0063;  // id:action_profileFragment_to_privacyPolicyFragment
    }

    @NonNull
    public final String getUrl() {
        return (String)this.arguments.get("url");
    }

    @Override
    public final boolean equals(Object object) {
        if(this == object) {
            return true;
        }

        if(object != null && ProfileToPrivacyPolicyDirections.class == object.getClass()) {
            // Requires the exact same class. Differing presence of the url key makes the two
            // unequal; otherwise the urls are compared with equals, and two nulls count as equal.
            if(((ProfileToPrivacyPolicyDirections)this).arguments.containsKey("url") != ((ProfileToPrivacyPolicyDirections)object).arguments.containsKey("url")) {
                return false;
            }

            return this.getUrl() == null ? ((ProfileToPrivacyPolicyDirections)object).getUrl() == null : this.getUrl().equals(((ProfileToPrivacyPolicyDirections)object).getUrl());
        }

        return false;
    }

    @Override
    public final int hashCode() {
        // Feeds 31, the url's hash (0 for null), 0x1F and the constant action id to
        // MultiDispatcher.computeIndex, so only the url varies between instances.
        return MultiDispatcher.computeIndex(31, (this.getUrl() == null ? 0 : this.getUrl().hashCode()), 0x1F, 0x7F0A0063);  // id:action_profileFragment_to_privacyPolicyFragment
    }

    @Override
    public final String toString() {
        // The id prints in decimal; for example, url "a" gives
        // ActionProfileFragmentToPrivacyPolicyFragment(actionId=2131361891){url=a}.
        return "ActionProfileFragmentToPrivacyPolicyFragment(actionId=" + 0x7F0A0063 + "){url=" + this.getUrl() + "}";  // id:action_profileFragment_to_privacyPolicyFragment
    }
}

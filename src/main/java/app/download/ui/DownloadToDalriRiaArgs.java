/*
 * Navigation directions from the downloads screen to the DalriRia screen, carrying one string
 * under the key "section". The constructor stores it in a map. getArguments copies it into a
 * Bundle, and equals, hashCode and toString read it back through getSection. Unlike the other
 * argument classes here, a null section is accepted.
 */
package app.download.ui;

import androidx.navigation.NavDirections;

import android.os.Bundle;

import androidx.annotation.NonNull;

import app.content.MultiDispatcher;

import it.garsatix.radiodeejay.R;

import java.util.HashMap;

public final class DownloadToDalriRiaArgs implements NavDirections {
    public final HashMap arguments = new HashMap();

    public DownloadToDalriRiaArgs(String str) {
        // No null check, so the key is always put. getArguments then writes "section" even when
        // its value is null.
        this.arguments.put("section", str);
    }

    @Override
    @NonNull
    public Bundle getArguments() {
        Bundle bundle = new Bundle();
        if (this.arguments.containsKey("section")) {
            bundle.putString("section", (String) this.arguments.get("section"));
        }
        return bundle;
    }

    @NonNull
    public String getSection() {
        return (String) this.arguments.get("section");
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        DownloadToDalriRiaArgs downloadToDalriRiaArgs = (DownloadToDalriRiaArgs) obj;
        if (this.arguments.containsKey("section") != downloadToDalriRiaArgs.arguments.containsKey("section")) {
            return false;
        }
        // Null sections are equal only to null sections. Otherwise String.equals compares the
        // text.
        if (getSection() == null ? downloadToDalriRiaArgs.getSection() == null : getSection().equals(downloadToDalriRiaArgs.getSection())) {
            return true;
        }
        return false;
    }

    @Override
    public int getActionId() {
        return R.id.action_downloadFragment_to_dalriRiaFragment;
    }

    @Override
    public int hashCode() {
        // A null section counts as 0, which matches how equals treats null. Equal instances
        // therefore hash alike.
        return MultiDispatcher.computeIndex(31, (getSection() != null ? getSection().hashCode() : 0), 31, getActionId());
    }

    @Override
    public String toString() {
        return "ActionDownloadFragmentToDalriRiaFragment(actionId=" + getActionId() + "){section=" + getSection() + "}";
    }
}

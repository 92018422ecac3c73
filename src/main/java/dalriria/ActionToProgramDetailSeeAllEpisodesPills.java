/*
 * Carries the arguments for one navigation action, a program id and a non-null program name, kept
 * in a map keyed by argument name. The constructor fills the map, and getArguments copies it into
 * a Bundle under the same keys. equals, hashCode and toString read the map back through the
 * getters.
 */
package dalriria;

import androidx.navigation.NavDirections;

import android.os.Bundle;

import androidx.annotation.NonNull;

import util.HashCodes;

import java.util.HashMap;

public final class ActionToProgramDetailSeeAllEpisodesPills implements NavDirections {
    /**
     * Holds programId as a boxed Long and programName as a String; the getters unbox and cast
     * them.
     */
    public final HashMap values = new HashMap();

    /**
     * The id is stored first, so a null name throws IllegalArgumentException after it; the object
     * is then never returned.
     */
    public ActionToProgramDetailSeeAllEpisodesPills(String str, long j) {
        this.values.put("programId", Long.valueOf(j));
        if (str != null) {
            this.values.put("programName", str);
            return;
        }
        throw new IllegalArgumentException("Argument \"programName\" is marked as non-null but was passed a null value.");
    }

    @Override
    @NonNull
    public final Bundle getArguments() {
        Bundle bundle = new Bundle();
        // The constructor always sets both keys, so both containsKey checks pass for every
        // instance built here.
        if (this.values.containsKey("programId")) {
            bundle.putLong("programId", ((Long) this.values.get("programId")).longValue());
        }
        if (this.values.containsKey("programName")) {
            bundle.putString("programName", (String) this.values.get("programName"));
        }
        return bundle;
    }

    @Override
    public final int getActionId() {
        // The same constant is repeated in hashCode and toString.
        return 2131361903;
    }

    public final long getProgramId() {
        return ((Long) this.values.get("programId")).longValue();
    }

    @NonNull
    public final String getProgramName() {
        return (String) this.values.get("programName");
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || ActionToProgramDetailSeeAllEpisodesPills.class != obj.getClass()) {
            return false;
        }
        ActionToProgramDetailSeeAllEpisodesPills actionToProgramDetailSeeAllEpisodesPills = (ActionToProgramDetailSeeAllEpisodesPills) obj;
        // Equal only when the other object is this exact class and key presence, id and name all
        // match.
        if (this.values.containsKey("programId") != actionToProgramDetailSeeAllEpisodesPills.values.containsKey("programId") || getProgramId() != actionToProgramDetailSeeAllEpisodesPills.getProgramId() || this.values.containsKey("programName") != actionToProgramDetailSeeAllEpisodesPills.values.containsKey("programName")) {
            return false;
        }
        return getProgramName() == null ? actionToProgramDetailSeeAllEpisodesPills.getProgramName() == null : getProgramName().equals(actionToProgramDetailSeeAllEpisodesPills.getProgramName());
    }

    @Override
    public final int hashCode() {
        // The first argument hashes the long id. With id 5, 5 ^ (5 >>> 32) is 5, plus 31 gives 36,
        // times 31 gives 1116. The name's hashCode follows, or 0 for null.
        return HashCodes.combine(((int) (getProgramId() ^ getProgramId() >>> 32) + 31) * 31, getProgramName() != null ? getProgramName().hashCode() : 0, 31, 2131361903);
    }

    @Override
    public final String toString() {
        return "ActionDalriRiaFragmentToProgramDetailSeeAllEpisodesPillsFragment(actionId=2131361903){programId=" + getProgramId() + ", programName=" + getProgramName() + "}";
    }
}

/*
 * Navigation action arguments for opening a program's detail. The setters store a program, a
 * program id and an episode date in one map, and getArguments turns that map into a Bundle.
 * equals, hashCode and toString read the same map through the getters, so they all see exactly
 * what the setters stored.
 */
package programs;

import androidx.navigation.NavDirections;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import util.HashCodes;

import it.android.gedi.onepodcast.domain.model.content.Program;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Navigation arguments are kept in a map by bundle key. Keys that were never set still get written
 * by getArguments(), with defaults.
 */
public final class ProgramDetailArgs implements NavDirections {
    /**
     * Raw map from bundle key to value; whether a key is present, and not only its value, counts
     * in equals and in getArguments.
     */
    public final HashMap arguments;

    public ProgramDetailArgs() {
        super();
        this.arguments = new HashMap();
    }

    // Setters of the generated action: each returns the action so calls can be chained.
    @SuppressWarnings("unchecked")
    public final ProgramDetailArgs setProgram(Program program) {
        this.arguments.put("program", program);
        return this;
    }

    @SuppressWarnings("unchecked")
    public final ProgramDetailArgs setProgramId(long programId) {
        // The long is autoboxed to a Long here, and getProgramId unboxes it again.
        this.arguments.put("program_id", programId);
        return this;
    }

    @SuppressWarnings("unchecked")
    public final ProgramDetailArgs setEpisodeDate(String episodeDate) {
        this.arguments.put("episode_date", episodeDate);
        return this;
    }

    // --- equals ---
    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || this.getClass() != o.getClass()) return false;
        ProgramDetailArgs that = (ProgramDetailArgs) o;
        // Key presence is compared before the values, so an action whose program was set to null
        // is not equal to one where it was never set.
        if (this.arguments.containsKey("program") != that.arguments.containsKey("program")) return false;
        if (this.getProgram() != null ? !this.getProgram().equals(that.getProgram()) : that.getProgram() != null)
            return false;
        if (this.arguments.containsKey("program_id") != that.arguments.containsKey("program_id")) return false;
        if (this.getProgramId() != that.getProgramId()) return false;
        if (this.arguments.containsKey("episode_date") != that.arguments.containsKey("episode_date"))
            return false;
        if (this.getEpisodeDate() != null ? !this.getEpisodeDate().equals(that.getEpisodeDate()) : that.getEpisodeDate() != null)
            return false;
        return true;
    }

    // --- getActionId ---
    @Override
    public final int getActionId() {
        return 2131361894;
    }

    // --- hashCode ---
    @Override
    public final int hashCode() {
        // Worked example: no program and programId 5 give (0 + 31) * 31 + 5 = 966 before the
        // episode date and action id are mixed in by combine; the id term XORs the high 32 bits
        // into the low ones before truncating.
        int result = this.getProgram() != null ? this.getProgram().hashCode() : 0;
        result = (result + 31) * 31 + (int) (this.getProgramId() ^ this.getProgramId() >>> 32);
        return HashCodes.combine(result * 31, this.getEpisodeDate() != null ? this.getEpisodeDate().hashCode() : 0, 31, this.getActionId());
    }

    // --- toString ---
    @Override
    public final String toString() {
        return "ActionProgramsFragmentToProgramDetailFragment(actionId=2131361894){program=" + this.getProgram() + ", programId=" + this.getProgramId() + ", episodeDate=" + this.getEpisodeDate() + "}";
    }

    // --- bundle ---
    @Override
    @NonNull
    public final Bundle getArguments() {
        Bundle bundle = new Bundle();
        if (this.arguments.containsKey("program")) {
            Program program = (Program) this.arguments.get("program");
            // The type checks are made on the declared Program class, not on the instance. A null
            // program goes through putParcelable, and a Program class that is neither Parcelable
            // nor Serializable makes this method throw.
            if (Parcelable.class.isAssignableFrom(Program.class) || program == null) {
                bundle.putParcelable("program", Parcelable.class.cast(program));
            } else {
                if (Serializable.class.isAssignableFrom(Program.class)) {
                    bundle.putSerializable("program", Serializable.class.cast(program));
                } else {
                    throw new UnsupportedOperationException(Program.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                }
            }
        } else {
            // Unset keys get defaults: program null, program_id -1, episode_date null, so the
            // bundle always holds all three keys.
            bundle.putSerializable("program", (Serializable) null);
        }
        if (this.arguments.containsKey("program_id")) {
            long programId = (long) this.arguments.get("program_id");
            bundle.putLong("program_id", programId);
        } else {
            bundle.putLong("program_id", -1L);
        }
        if (this.arguments.containsKey("episode_date")) {
            String epDate = (String) this.arguments.get("episode_date");
            bundle.putString("episode_date", epDate);
        } else {
            bundle.putString("episode_date", (String) null);
        }
        return bundle;
    }

    // --- getters ---
    public final String getEpisodeDate() {
        return (String) this.arguments.get("episode_date");
    }

    public final Program getProgram() {
        return (Program) this.arguments.get("program");
    }

    public final long getProgramId() {
        // Unboxes the stored value, so program_id must be set before this method runs, or before
        // any method that calls it, such as equals, hashCode or toString.
        return (long) this.arguments.get("program_id");
    }
}

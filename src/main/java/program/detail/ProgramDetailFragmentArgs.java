/*
 * Holds three optional navigation arguments: a Program, a program id and an episode date. They are
 * read either from a Bundle with fromBundle or from a SavedStateHandle with fromSavedStateHandle.
 * Each factory fills all three keys, using null for the program and date and -1 for the id when a
 * value is absent. The typed getters read the shared values map, and equals, hashCode and toString
 * compare or print all three arguments.
 */
package program.detail;

import androidx.navigation.NavArgs;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import it.android.gedi.onepodcast.domain.model.content.Program;

import java.io.Serializable;
import java.util.HashMap;

public final class ProgramDetailFragmentArgs implements NavArgs {
    /**
     * After either factory all three keys are present, which getProgramId relies on when it
     * unboxes the stored Long.
     */
    public final HashMap values = new HashMap();

    @NonNull
    public static ProgramDetailFragmentArgs fromBundle(@NonNull Bundle bundle) {
        ProgramDetailFragmentArgs result = new ProgramDetailFragmentArgs();
        // The Bundle gets this class's class loader so a Parcelable Program can be read back into
        // the app's own class rather than failing to unmarshal.
        bundle.setClassLoader(ProgramDetailFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("program")) {
            // The check is on the Program type, so with a type that implements neither interface
            // any Bundle containing "program" throws.
            if (Parcelable.class.isAssignableFrom(Program.class) || Serializable.class.isAssignableFrom(Program.class)) {
                result.values.put("program", (Program) bundle.get("program"));
            } else {
                throw new UnsupportedOperationException(Program.class.getName().concat(" must implement Parcelable or Serializable or must be an Enum."));
            }
        } else {
            result.values.put("program", null);
        }
        if (bundle.containsKey("program_id")) {
            result.values.put("program_id", Long.valueOf(bundle.getLong("program_id")));
        } else {
            // A missing program_id becomes -1 so getProgramId always has a value to unbox.
            result.values.put("program_id", -1L);
        }
        if (bundle.containsKey("episode_date")) {
            result.values.put("episode_date", bundle.getString("episode_date"));
        } else {
            result.values.put("episode_date", null);
        }
        return result;
    }

    // The view model reads the same three arguments from its SavedStateHandle, with the same
    // defaults.
    @NonNull
    public static ProgramDetailFragmentArgs fromSavedStateHandle(@NonNull androidx.lifecycle.SavedStateHandle handle) {
        ProgramDetailFragmentArgs result = new ProgramDetailFragmentArgs();
        // handle.get returns null for a missing key, so program and episode_date need no explicit
        // default; only program_id gets -1 because getProgramId unboxes it.
        result.values.put("program", handle.<Program>get("program"));
        Long programId = handle.<Long>get("program_id");
        result.values.put("program_id", programId != null ? programId : -1L);
        result.values.put("episode_date", handle.<String>get("episode_date"));
        return result;
    }

    public String getEpisodeDate() {
        return (String) this.values.get("episode_date");
    }

    public Program getProgram() {
        return (Program) this.values.get("program");
    }

    public long getProgramId() {
        // Throws NullPointerException if the key is absent, which only happens for an instance not
        // built by the two factories.
        return ((Long) this.values.get("program_id")).longValue();
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        ProgramDetailFragmentArgs that = (ProgramDetailFragmentArgs) obj;
        if (this.values.containsKey("program") != that.values.containsKey("program")) {
            return false;
        }
        if (getProgram() != null) {
            if (!getProgram().equals(that.getProgram())) {
                return false;
            }
        } else if (that.getProgram() != null) {
            return false;
        }
        // The id is compared by key presence and by value, since a primitive long has no null
        // case.
        if (this.values.containsKey("program_id") != that.values.containsKey("program_id") || getProgramId() != that.getProgramId()) {
            return false;
        }
        if (this.values.containsKey("episode_date") != that.values.containsKey("episode_date")) {
            return false;
        }
        if (getEpisodeDate() != null) {
            if (!getEpisodeDate().equals(that.getEpisodeDate())) {
                return false;
            }
        } else if (that.getEpisodeDate() != null) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        // Fields are folded with multiplier 31, and the long id is folded into an int by XORing
        // its high and low halves. Example: program null, id -1, date null gives (int)(-1 ^ (-1
        // >>> 32)) = 0, then 31 * (31 * 31 + 0) + 0 = 29791; with id 5 the result is 31 * (961 +
        // 5) = 29946.
        return (31 * ((31 * (31 + (getProgram() != null ? getProgram().hashCode() : 0))) + ((int) (getProgramId() ^ (getProgramId() >>> 32))))) + (getEpisodeDate() != null ? getEpisodeDate().hashCode() : 0);
    }

    public String toString() {
        // A missing program or date prints as "null", and the default id prints as -1.
        StringBuilder sb = new StringBuilder();
        sb.append("ProgramDetailFragmentArgs{program=");
        sb.append(getProgram());
        sb.append(", programId=");
        sb.append(getProgramId());
        sb.append(", episodeDate=");
        sb.append(getEpisodeDate());
        sb.append("}");
        return sb.toString();
    }
}

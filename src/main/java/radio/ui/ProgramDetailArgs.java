/*
 * Navigation action that carries a program, its id and an episode date to a program detail
 * destination. Chained setters store each argument in a map under its bundle key. getArguments
 * copies the map into a Bundle, filling absent keys with null or -1. equals compares the values
 * and which keys were set.
 */
package radio.ui;

import androidx.navigation.NavDirections;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import util.HashCodes;

import it.android.gedi.onepodcast.domain.model.content.Program;

import java.io.Serializable;
import java.util.HashMap;

public final class ProgramDetailArgs implements NavDirections {
    /**
     * Keys are the bundle names "program", "program_id" and "episode_date"; a key exists only
     * after its setter has run.
     */
    public final HashMap values;

    public ProgramDetailArgs() {
        super();
        this.values = new HashMap();
    }

    // Setters of the generated action: each returns the action so calls can be chained.
    @SuppressWarnings("unchecked")
    public final ProgramDetailArgs setProgram(Program program) {
        this.values.put("program", program);
        return this;
    }

    @SuppressWarnings("unchecked")
    public final ProgramDetailArgs setProgramId(long programId) {
        this.values.put("program_id", programId);
        return this;
    }

    @SuppressWarnings("unchecked")
    public final ProgramDetailArgs setEpisodeDate(String episodeDate) {
        this.values.put("episode_date", episodeDate);
        return this;
    }

    @Override
    public final int getActionId() {
        // Fixed action id, also folded into hashCode and printed by toString.
        return 2131361896;
    }

    public final String getEpisodeDate() {
        return (String)this.values.get("episode_date");
    }

    public final Program getProgram() {
        return (Program)this.values.get("program");
    }

    /**
     * setProgramId must be called before this getter, or before hashCode, equals or toString;
     * otherwise unboxing the missing value throws NullPointerException.
     */
    public final long getProgramId() {
        return (long)(((Long)this.values.get("program_id")));
    }

    @Override
    public final int hashCode() {
        // Example with program null and id 5: (0+31)*31 + 5 = 966, times 31 is 29946. That value
        // goes to HashCodes.combine with the episode date hash, 31 and the action id.
        return HashCodes.combine((((this.getProgram() == null ? 0 : this.getProgram().hashCode()) + 0x1F) * 0x1F + ((int)(this.getProgramId() ^ this.getProgramId() >>> 0x20))) * 0x1F, this.getEpisodeDate() == null ? 0 : this.getEpisodeDate().hashCode(), 0x1F, 2131361896);
    }

    @Override
    public final boolean equals(Object o) {
        if(this == o) {
            return true;
        }
        if(o == null || ProgramDetailArgs.class != o.getClass()) {
            return false;
        }
        ProgramDetailArgs other = (ProgramDetailArgs)o;
        // Presence is checked before each value, so an unset key never equals one explicitly set
        // to null.
        if(this.values.containsKey("program") != other.values.containsKey("program")) {
            return false;
        }
        if(this.getProgram() == null ? other.getProgram() != null : !this.getProgram().equals(other.getProgram())) {
            return false;
        }
        if(this.values.containsKey("program_id") != other.values.containsKey("program_id")) {
            return false;
        }
        if(this.getProgramId() != other.getProgramId()) {
            return false;
        }
        if(this.values.containsKey("episode_date") != other.values.containsKey("episode_date")) {
            return false;
        }
        return this.getEpisodeDate() == null ? other.getEpisodeDate() == null : this.getEpisodeDate().equals(other.getEpisodeDate());
    }

    @Override
    @NonNull
    public final Bundle getArguments() {
        Bundle bundle = new Bundle();
        if(this.values.containsKey("program")) {
            Program program = (Program)this.values.get("program");
            // A Parcelable type, or a null value, goes in via putParcelable. Otherwise the value
            // is stored as Serializable, and a type that is neither throws
            // UnsupportedOperationException.
            if(!Parcelable.class.isAssignableFrom(Program.class) && program != null) {
                if(!Serializable.class.isAssignableFrom(Program.class)) {
                    throw new UnsupportedOperationException(Program.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                }
                bundle.putSerializable("program", ((Serializable)Serializable.class.cast(program)));
            }
            else {
                bundle.putParcelable("program", ((Parcelable)Parcelable.class.cast(program)));
            }
        }
        else {
            // A missing program is written as null, so the key is present in every bundle.
            bundle.putSerializable("program", null);
        }
        if(this.values.containsKey("program_id")) {
            bundle.putLong("program_id", (long)(((Long)this.values.get("program_id"))));
        }
        else {
            // A missing id is written as -1 rather than left out.
            bundle.putLong("program_id", -1L);
        }
        if(this.values.containsKey("episode_date")) {
            bundle.putString("episode_date", ((String)this.values.get("episode_date")));
        }
        else {
            bundle.putString("episode_date", null);
        }
        return bundle;
    }

    @Override
    public final String toString() {
        // Calls getProgramId, so it has the same precondition that program_id is set.
        return "ActionRadioFragmentToProgramDetailFragment(actionId=2131361896){program=" + this.getProgram() + ", programId=" + this.getProgramId() + ", episodeDate=" + this.getEpisodeDate() + "}";
    }
}

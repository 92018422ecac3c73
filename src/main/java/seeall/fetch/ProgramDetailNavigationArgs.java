/*
 * Holds the optional arguments for the navigation action from the programs list to program detail
 * in a raw map, which getArguments turns into a Bundle, putting a default for each key that was
 * never set. equals compares both key presence and value, while hashCode uses only the getters.
 */
package seeall.fetch;

import androidx.navigation.NavDirections;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import it.android.gedi.onepodcast.domain.model.content.Program;
import it.garsatix.radiodeejay.R;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Arguments for the action to the program detail destination. Every key is optional, and getArguments() fills
 * in defaults for unset ones.
 */
public final class ProgramDetailNavigationArgs implements NavDirections {
  /**
   * Keys are program, program_id and episode_date; equals tells an absent key apart from one
   * mapped to null.
   */
  public final HashMap arguments = new HashMap();

  @SuppressWarnings("unchecked")
  @Override
  @NonNull
  public Bundle getArguments() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("program")) {
      Program program = (Program) arguments.get("program");
      // A null program takes the Parcelable branch whatever Program implements, so it is stored as
      // a null parcelable rather than reaching the exception.
      if (Parcelable.class.isAssignableFrom(Program.class) || program == null) {
        __result.putParcelable("program", (Parcelable) Parcelable.class.cast(program));
      } else if (Serializable.class.isAssignableFrom(Program.class)) {
        __result.putSerializable("program", (Serializable) Serializable.class.cast(program));
      } else {
        throw new UnsupportedOperationException(Program.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      // With no program set, the bundle still carries the key, mapped to null.
      __result.putSerializable("program", null);
    }
    if (arguments.containsKey("program_id")) {
      // Unboxes the stored value, so a program_id key mapped to null or to a non-Long throws here.
      long programId = (long) arguments.get("program_id");
      __result.putLong("program_id", programId);
    } else {
      // Unset program_id defaults to -1, the same value getProgramId returns.
      __result.putLong("program_id", -1);
    }
    if (arguments.containsKey("episode_date")) {
      String episodeDate = (String) arguments.get("episode_date");
      __result.putString("episode_date", episodeDate);
    } else {
      __result.putString("episode_date", null);
    }
    return __result;
  }

  @Override
  public int getActionId() {
    return R.id.action_seeAllProgramsFragment_to_programDetailFragment;
  }

  @SuppressWarnings("unchecked")
  public Program getProgram() {
    return (Program) arguments.get("program");
  }

  @SuppressWarnings("unchecked")
  public long getProgramId() {
    // Like getArguments(), this falls back to -1 if program_id was never put. equals, hashCode and
    // toString all call it.
    if (!arguments.containsKey("program_id")) {
      return (long) -1;
    }
    return (long) arguments.get("program_id");
  }

  @SuppressWarnings("unchecked")
  public String getEpisodeDate() {
    return (String) arguments.get("episode_date");
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    ProgramDetailNavigationArgs that = (ProgramDetailNavigationArgs) object;
    if (arguments.containsKey("program") != that.arguments.containsKey("program")) {
      return false;
    }
    if (getProgram() != null ? !getProgram().equals(that.getProgram()) : that.getProgram() != null) {
      return false;
    }
    if (arguments.containsKey("program_id") != that.arguments.containsKey("program_id")) {
      return false;
    }
    // Compared after the presence check, so an unset program_id and one explicitly set to -1
    // differ even though both read back as -1.
    if (getProgramId() != that.getProgramId()) {
      return false;
    }
    if (arguments.containsKey("episode_date") != that.arguments.containsKey("episode_date")) {
      return false;
    }
    if (getEpisodeDate() != null ? !getEpisodeDate().equals(that.getEpisodeDate()) : that.getEpisodeDate() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    result = 31 * result + (getProgram() != null ? getProgram().hashCode() : 0);
    // Folds the long into an int by XORing its halves; for the default -1 the halves cancel and
    // this term is 0.
    result = 31 * result + (int) (getProgramId() ^ (getProgramId() >>> 32));
    result = 31 * result + (getEpisodeDate() != null ? getEpisodeDate().hashCode() : 0);
    // Mixes in the action's resource id, which is the same for every instance.
    result = 31 * result + getActionId();
    return result;
  }

  @Override
  public String toString() {
    return "ActionSeeAllProgramsFragmentToProgramDetailFragment(actionId=" + getActionId() + "){"
        + "program=" + getProgram()
        + ", programId=" + getProgramId()
        + ", episodeDate=" + getEpisodeDate()
        + "}";
  }
}

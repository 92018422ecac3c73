/*
 * Reads the required program argument for the episodes screen, either from a Bundle with strict
 * checks or from a SavedStateHandle without them, and keeps it in a raw map that the getter,
 * equals, hashCode and toString read.
 */
package seeall.fetch;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import it.android.gedi.onepodcast.domain.model.content.Program;

import java.io.Serializable;
import java.util.HashMap;

import androidx.navigation.NavArgs;

public final class SeeAllProgramEpisodesFragmentArgs implements NavArgs {
  public final HashMap arguments = new HashMap();

  @SuppressWarnings("unchecked")
  @NonNull
  public static SeeAllProgramEpisodesFragmentArgs fromBundle(@NonNull Bundle bundle) {
    SeeAllProgramEpisodesFragmentArgs __result = new SeeAllProgramEpisodesFragmentArgs();
    // Set before reading so the Bundle can rebuild the stored Program with this class's loader.
    bundle.setClassLoader(SeeAllProgramEpisodesFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("program")) {
      // Depends only on the Program type, not on the bundle, so for a given Program class every
      // call takes the same branch.
      if (Parcelable.class.isAssignableFrom(Program.class) || Serializable.class.isAssignableFrom(Program.class)) {
        // A non-Program value under the key throws ClassCastException here; a missing key never
        // gets this far because of the outer check.
        Program program = (Program) bundle.get("program");
        if (program == null) {
          throw new IllegalArgumentException("Argument \"program\" is marked as non-null but was passed a null value.");
        }
        __result.arguments.put("program", program);
      } else {
        throw new UnsupportedOperationException(Program.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      throw new IllegalArgumentException("Required argument \"program\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Program getProgram() {
    return (Program) arguments.get("program");
  }

  // The view model reads the same argument from its SavedStateHandle.
  @NonNull
  public static SeeAllProgramEpisodesFragmentArgs fromSavedStateHandle(@NonNull androidx.lifecycle.SavedStateHandle handle) {
    SeeAllProgramEpisodesFragmentArgs __result = new SeeAllProgramEpisodesFragmentArgs();
    // Puts the key even when the handle holds nothing, so the result always contains program,
    // possibly mapped to null, with none of the fromBundle checks.
    __result.arguments.put("program", handle.<Program>get("program"));
    return __result;
  }

  @SuppressWarnings("unchecked")
  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    SeeAllProgramEpisodesFragmentArgs that = (SeeAllProgramEpisodesFragmentArgs) object;
    // After fromBundle or fromSavedStateHandle the key is present, so the value comparison below
    // is what usually decides.
    if (arguments.containsKey("program") != that.arguments.containsKey("program")) {
      return false;
    }
    if (getProgram() != null ? !getProgram().equals(that.getProgram()) : that.getProgram() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    result = 31 * result + (getProgram() != null ? getProgram().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "SeeAllProgramEpisodesFragmentArgs{"
        + "program=" + getProgram()
        + "}";
  }
}

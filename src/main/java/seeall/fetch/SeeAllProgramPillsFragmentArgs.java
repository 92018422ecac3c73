/*
 * Reads the pills screen's single required program argument, strictly from a Bundle or unchecked
 * from a SavedStateHandle, and stores it in a raw map that the getter, equals, hashCode and
 * toString all read.
 */
package seeall.fetch;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import it.android.gedi.onepodcast.domain.model.content.Program;

import java.io.Serializable;
import java.util.HashMap;

import androidx.navigation.NavArgs;

public final class SeeAllProgramPillsFragmentArgs implements NavArgs {
  public final HashMap arguments = new HashMap();

  @SuppressWarnings("unchecked")
  @NonNull
  public static SeeAllProgramPillsFragmentArgs fromBundle(@NonNull Bundle bundle) {
    SeeAllProgramPillsFragmentArgs __result = new SeeAllProgramPillsFragmentArgs();
    // The Bundle needs this class's loader to rebuild the stored Program when it is read.
    bundle.setClassLoader(SeeAllProgramPillsFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("program")) {
      if (Parcelable.class.isAssignableFrom(Program.class) || Serializable.class.isAssignableFrom(Program.class)) {
        // Reached only when the key exists; a value that is not a Program throws
        // ClassCastException in this cast.
        Program program = (Program) bundle.get("program");
        // A present key mapped to null is rejected here just as a missing key is rejected below.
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
  public static SeeAllProgramPillsFragmentArgs fromSavedStateHandle(@NonNull androidx.lifecycle.SavedStateHandle handle) {
    SeeAllProgramPillsFragmentArgs __result = new SeeAllProgramPillsFragmentArgs();
    // Stores whatever the handle returns, null included, so a program absent from the handle
    // yields a map with the key mapped to null.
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
    SeeAllProgramPillsFragmentArgs that = (SeeAllProgramPillsFragmentArgs) object;
    // Both factories always put the key, so this check matters only for instances built by other
    // means.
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
    // A null program contributes 0, giving 31 for the whole hash.
    result = 31 * result + (getProgram() != null ? getProgram().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "SeeAllProgramPillsFragmentArgs{"
        + "program=" + getProgram()
        + "}";
  }
}

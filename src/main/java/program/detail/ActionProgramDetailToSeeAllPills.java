/*
 * A navigation direction holding a required Program and returning its own fixed action id. The
 * values map keeps the program under "program", and getArguments copies that entry into a Bundle
 * as a Parcelable or Serializable depending on which interface the Program type implements.
 * Equality and hashing follow the stored program.
 */
package program.detail;

import androidx.navigation.NavDirections;

import util.HashCodes;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import it.android.gedi.onepodcast.domain.model.content.Program;

import java.io.Serializable;
import java.util.HashMap;

public final class ActionProgramDetailToSeeAllPills implements NavDirections {
    /**
     * The constructor fills the "program" key, so lookups find it unless the public map is changed
     * directly.
     */
    public final HashMap values = new HashMap();

    public ActionProgramDetailToSeeAllPills(Program program) {
        // Null is refused here, which keeps getProgram non-null for instances built through this
        // constructor.
        if (program == null) {
            throw new IllegalArgumentException("Argument \"program\" is marked as non-null but was passed a null value.");
        }
        this.values.put("program", program);
    }

    @NonNull
    public Bundle getArguments() {
        Bundle bundle = new Bundle();
        if (this.values.containsKey("program")) {
            Program program = (Program) this.values.get("program");
            // Only the Program type decides the branch; a null value takes the Parcelable path and
            // stores null under "program".
            if (Parcelable.class.isAssignableFrom(Program.class) || program == null) {
                bundle.putParcelable("program", (Parcelable) Parcelable.class.cast(program));
            } else if (Serializable.class.isAssignableFrom(Program.class)) {
                bundle.putSerializable("program", (Serializable) Serializable.class.cast(program));
            } else {
                // Thrown every time getArguments runs if Program implements neither Parcelable nor
                // Serializable.
                throw new UnsupportedOperationException(Program.class.getName().concat(" must implement Parcelable or Serializable or must be an Enum."));
            }
        }
        return bundle;
    }

    public int getActionId() {
        return 2131361893;
    }

    @NonNull
    public Program getProgram() {
        return (Program) this.values.get("program");
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        ActionProgramDetailToSeeAllPills that = (ActionProgramDetailToSeeAllPills) obj;
        // No action-id check is needed because equal classes return the same constant id.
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
        return true;
    }

    public int hashCode() {
        // A null program contributes 0 before the constant action id is combined in.
        return HashCodes.combine(31, getProgram() != null ? getProgram().hashCode() : 0, 31, 2131361893);
    }

    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("ActionProgramDetailFragmentToSeeAllProgramPillsFragment(actionId=");
        sb.append(getActionId());
        sb.append("){program=");
        sb.append(getProgram());
        sb.append("}");
        return sb.toString();
    }
}

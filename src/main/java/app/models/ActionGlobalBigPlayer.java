/*
 * Navigation action that carries two optional boolean flags. The setters store the flags in a raw
 * map, and getArguments turns that map into a Bundle that always holds both keys, writing false
 * for any flag never set. Equality tells an unset flag apart from one explicitly set to false,
 * while hashing and toString see only the getter values.
 */
package app.models;

import androidx.navigation.NavDirections;

import android.os.Bundle;

import androidx.annotation.NonNull;

import java.util.HashMap;

import it.garsatix.radiodeejay.R;

public final class ActionGlobalBigPlayer implements NavDirections {
    /**
     * Raw map keyed by argument name. A key appears only after its setter runs, and the getters
     * cast its value back to boolean.
     */
    public final HashMap arguments = new HashMap();

    // Setters of the generated action: each returns the action so calls can be chained.
    @NonNull
    @SuppressWarnings("unchecked")
    public ActionGlobalBigPlayer setPlayOnAir(boolean playOnAir) {
        this.arguments.put("playOnAir", playOnAir);
        return this;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public ActionGlobalBigPlayer setPlayWebRadio(boolean playWebRadio) {
        this.arguments.put("playWebRadio", playWebRadio);
        return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    @Override
    public Bundle getArguments() {
        // Both keys are written every time, so the receiving side reads false for a flag that was
        // never set rather than finding it missing.
        Bundle __outBundle = new Bundle();
        if (arguments.containsKey("playOnAir")) {
            boolean playOnAir = (boolean) arguments.get("playOnAir");
            __outBundle.putBoolean("playOnAir", playOnAir);
        } else {
            __outBundle.putBoolean("playOnAir", false);
        }
        if (arguments.containsKey("playWebRadio")) {
            boolean playWebRadio = (boolean) arguments.get("playWebRadio");
            __outBundle.putBoolean("playWebRadio", playWebRadio);
        } else {
            __outBundle.putBoolean("playWebRadio", false);
        }
        return __outBundle;
    }

    @Override
    public int getActionId() {
        return R.id.action_global_bigPlayer;
    }

    @SuppressWarnings("unchecked")
    public boolean getPlayOnAir() {
        // With the key absent, the getter returns false, the same default that getArguments()
        // writes. equals, hashCode and toString all call these getters.
        return arguments.containsKey("playOnAir") ? (boolean) arguments.get("playOnAir") : false;
    }

    @SuppressWarnings("unchecked")
    public boolean getPlayWebRadio() {
        return arguments.containsKey("playWebRadio") ? (boolean) arguments.get("playWebRadio") : false;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        // Only the exact class matches, so another NavDirections with the same action id and flags
        // is not equal.
        if (object != null && getClass() == object.getClass()) {
            ActionGlobalBigPlayer that = (ActionGlobalBigPlayer) object;
            // Presence is compared first, so an absent key and an explicit false are unequal even
            // though getArguments() writes both as false.
            if (arguments.containsKey("playOnAir") != that.arguments.containsKey("playOnAir")) {
                return false;
            }
            if (getPlayOnAir() != that.getPlayOnAir()) {
                return false;
            }
            if (arguments.containsKey("playWebRadio") != that.arguments.containsKey("playWebRadio")) {
                return false;
            }
            if (getPlayWebRadio() != that.getPlayWebRadio()) {
                return false;
            }
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        int result = 1;
        // Unset and explicitly false flags hash alike. That stays consistent with equals, because
        // equal actions always have equal getter values.
        result = 31 * result + (getPlayOnAir() ? 1 : 0);
        result = 31 * result + (getPlayWebRadio() ? 1 : 0);
        result = 31 * result + R.id.action_global_bigPlayer;
        return result;
    }

    @Override
    public String toString() {
        return "ActionGlobalBigPlayer(actionId=" + R.id.action_global_bigPlayer + "){"
                + "playOnAir=" + getPlayOnAir()
                + ", playWebRadio=" + getPlayWebRadio()
                + "}";
    }
}

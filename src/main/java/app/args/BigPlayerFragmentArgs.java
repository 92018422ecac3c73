/*
 * Holds two boolean navigation flags for a player screen in a public map. fromBundle fills the map
 * from a Bundle, and the two getters unbox the stored values. equals, hashCode and toString are
 * each built from those two getters, so two args objects compare by their flag values.
 */
package app.args;

import android.os.Bundle;

import androidx.annotation.NonNull;

import androidx.navigation.NavArgs;

import java.util.HashMap;

public final class BigPlayerFragmentArgs implements NavArgs {
    public final HashMap arguments = new HashMap();

    @NonNull
    public static BigPlayerFragmentArgs fromBundle(@NonNull Bundle bundle) {
        BigPlayerFragmentArgs bigPlayerFragmentArgs = new BigPlayerFragmentArgs();
        bundle.setClassLoader(BigPlayerFragmentArgs.class.getClassLoader());
        // A missing key stores false instead of leaving the entry out, so both keys are present
        // after fromBundle and the getters can unbox them.
        if (bundle.containsKey("playOnAir")) {
            bigPlayerFragmentArgs.arguments.put("playOnAir", Boolean.valueOf(bundle.getBoolean("playOnAir")));
        } else {
            bigPlayerFragmentArgs.arguments.put("playOnAir", Boolean.FALSE);
        }
        if (bundle.containsKey("playWebRadio")) {
            bigPlayerFragmentArgs.arguments.put("playWebRadio", Boolean.valueOf(bundle.getBoolean("playWebRadio")));
        } else {
            bigPlayerFragmentArgs.arguments.put("playWebRadio", Boolean.FALSE);
        }
        return bigPlayerFragmentArgs;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || BigPlayerFragmentArgs.class != obj.getClass()) {
            return false;
        }
        BigPlayerFragmentArgs bigPlayerFragmentArgs = (BigPlayerFragmentArgs) obj;
        // Key presence and value are compared for each flag. After fromBundle both keys exist, so
        // this comes down to comparing the two booleans.
        if (this.arguments.containsKey("playOnAir") != bigPlayerFragmentArgs.arguments.containsKey("playOnAir") || isPlayOnAir() != bigPlayerFragmentArgs.isPlayOnAir() || this.arguments.containsKey("playWebRadio") != bigPlayerFragmentArgs.arguments.containsKey("playWebRadio") || isPlayWebRadio() != bigPlayerFragmentArgs.isPlayWebRadio()) {
            return false;
        }
        return true;
    }

    public final boolean isPlayOnAir() {
        return (Boolean) this.arguments.get("playOnAir");
    }

    public final boolean isPlayWebRadio() {
        return (Boolean) this.arguments.get("playWebRadio");
    }

    @Override
    public final int hashCode() {
        // With playOnAir true and playWebRadio false, this gives (1+31)*31 + 0 = 992. With both
        // false it gives 961.
        int result = ((isPlayOnAir() ? 1 : 0) + 31) * 31;
        return (isPlayWebRadio() ? 1 : 0) + result;
    }

    @Override
    public final String toString() {
        return "BigPlayerFragmentArgs{playOnAir=" + isPlayOnAir() + ", playWebRadio=" + isPlayWebRadio() + "}";
    }
}

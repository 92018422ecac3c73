/*
 * Reads the navigation argument section out of a Bundle and keeps it in a map; equals, hashCode
 * and toString are built on that one value. fromBundle is the only method here that fills the map.
 */
package dalriria;

import androidx.navigation.NavArgs;

import android.os.Bundle;

import androidx.annotation.NonNull;

import java.util.HashMap;

public final class DalriRiaFragmentArgs implements NavArgs {
    public final HashMap values = new HashMap();

    @NonNull
    public static DalriRiaFragmentArgs fromBundle(@NonNull Bundle bundle) {
        DalriRiaFragmentArgs dalriRiaFragmentArgs = new DalriRiaFragmentArgs();
        // The class loader is set on the bundle before any value is read from it.
        bundle.setClassLoader(DalriRiaFragmentArgs.class.getClassLoader());
        // A missing key and a key mapped to null each throw IllegalArgumentException with its own
        // message; only a non-null string is stored.
        if (bundle.containsKey("section")) {
            String string = bundle.getString("section");
            if (string == null) {
                throw new IllegalArgumentException("Argument \"section\" is marked as non-null but was passed a null value.");
            }
            dalriRiaFragmentArgs.values.put("section", string);
            return dalriRiaFragmentArgs;
        }
        throw new IllegalArgumentException("Required argument \"section\" is missing and does not have an android:defaultValue");
    }

    @NonNull
    public final String getSection() {
        return (String) this.values.get("section");
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || DalriRiaFragmentArgs.class != obj.getClass()) {
            return false;
        }
        DalriRiaFragmentArgs dalriRiaFragmentArgs = (DalriRiaFragmentArgs) obj;
        // Presence of the key is compared first, then the values, with two nulls counting as
        // equal.
        if (this.values.containsKey("section") != dalriRiaFragmentArgs.values.containsKey("section")) {
            return false;
        }
        return getSection() == null ? dalriRiaFragmentArgs.getSection() == null : getSection().equals(dalriRiaFragmentArgs.getSection());
    }

    @Override
    public final int hashCode() {
        // With section "a", whose String hash is 97, this gives 128; an empty map, where
        // getSection returns null, gives 31.
        return 31 + (getSection() != null ? getSection().hashCode() : 0);
    }

    @Override
    public final String toString() {
        return "DalriRiaFragmentArgs{section=" + getSection() + "}";
    }
}

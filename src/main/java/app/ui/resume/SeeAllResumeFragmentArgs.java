/*
 * Carries one navigation argument, a required non-null String named section, which fromBundle
 * reads into a map; equality, hashing and the text form all derive from that one value.
 */
package app.ui.resume;

import androidx.navigation.NavArgs;

import android.os.Bundle;

import androidx.annotation.NonNull;

import java.util.HashMap;

public final class SeeAllResumeFragmentArgs implements NavArgs {
    /**
     * Keyed by argument name; fromBundle only ever stores section, and an instance from the
     * implicit constructor has no entry, so getSection returns null.
     */
    public final HashMap values = new HashMap();

    @NonNull
    public static SeeAllResumeFragmentArgs fromBundle(@NonNull Bundle bundle) {
        SeeAllResumeFragmentArgs arg_resumeFragmentArgs = new SeeAllResumeFragmentArgs();
        // Sets the class loader before any read so that the bundle unparcels its contents with
        // this class's loader.
        bundle.setClassLoader(SeeAllResumeFragmentArgs.class.getClassLoader());
        // A missing key and a key mapped to null both throw IllegalArgumentException; a bundle
        // with section set to "news" yields getSection() equal to "news".
        if (bundle.containsKey("section")) {
            String string = bundle.getString("section");
            if (string == null) {
                throw new IllegalArgumentException("Argument \"section\" is marked as non-null but was passed a null value.");
            } else {
                arg_resumeFragmentArgs.values.put("section", string);
                return arg_resumeFragmentArgs;
            }
        } else {
            throw new IllegalArgumentException("Required argument \"section\" is missing and does not have an android:defaultValue");
        }
    }

    @NonNull
    public final String getSection() {
        return (String) this.values.get("section");
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        } else {
            if (object != null && SeeAllResumeFragmentArgs.class == object.getClass()) {
                SeeAllResumeFragmentArgs arg_resumeFragmentArgs = (SeeAllResumeFragmentArgs) object;
                // Instances where only one side has the key are unequal; two whose sections are
                // the same reference, including both null, are equal.
                if (this.values.containsKey("section") != arg_resumeFragmentArgs.values.containsKey("section")) {
                    return false;
                } else if (this.getSection() != arg_resumeFragmentArgs.getSection()) {
                    if (this.getSection() == null || !this.getSection().equals(arg_resumeFragmentArgs.getSection())) {
                        return false;
                    }

                    return true;
                }

                return true;
            } else {
                return false;
            }
        }
    }

    @Override
    public final int hashCode() {
        // Computes 31 * 1 plus the section's hash, or plus 0 for null, so a section of "a" gives
        // 31 + 97 = 128.
        int result = 1;
        int result1 = 31 * result;
        result = (this.getSection() != null) ? ((Object) this.getSection()).hashCode() : 0;
        result += result1;
        return result;
    }

    @Override
    public final String toString() {
        return "SeeAllResumeFragmentArgs{" +
                "section=" + this.getSection() +
                "}";
    }
}

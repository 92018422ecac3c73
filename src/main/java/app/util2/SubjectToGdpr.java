package app.util2;

/**
 * The value the consent platform stores as IABConsent_SubjectToGDPR. Its three states arrive as
 * 1 (unknown), 2 (not subject) and 3 (subject); split out of the merged ConfigDispatcher, whose
 * other branches are library code.
 */
public final class SubjectToGdpr {

    private SubjectToGdpr() {
    }

    /**
     * Maps 1, 2 and 3 to "-1", "0" and "1". Any other value throws a NullPointerException through
     * throw null.
     */
    public static String toPreferenceValue(int n) {
        switch (n) {
            case 1:
                return "-1";
            case 2:
                return "0";
            case 3:
                return "1";
        }
        throw null;
    }
}

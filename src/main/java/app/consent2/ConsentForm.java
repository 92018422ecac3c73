/*
 * Declares a consent form type whose nested listener reports a dismissal.
 */
package app.consent2;

public interface ConsentForm {
    public interface DismissListener {
        void onDismiss();
    }
}

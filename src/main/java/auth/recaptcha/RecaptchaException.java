/*
 * A checked exception that carries only a message string.
 */
package auth.recaptcha;

public final class RecaptchaException extends Exception {
    public RecaptchaException(String str) {
        super(str);
    }
}

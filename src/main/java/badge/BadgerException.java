/*
 * Checked exception carrying a message and, optionally, the exception that caused it.
 */
package badge;

public class BadgerException extends Exception {

    public BadgerException(String desc) {
        super(desc);
    }

    public BadgerException(String s, Exception exception) {
        super(s, exception);
    }
}

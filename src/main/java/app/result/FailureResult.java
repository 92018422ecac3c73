/*
 * Abstract failure type exposing a non-null message and its exception.
 */
package app.result;

import androidx.annotation.NonNull;

public abstract class FailureResult {

    @NonNull
    public abstract String getMessage();

    public abstract Exception getException();
}

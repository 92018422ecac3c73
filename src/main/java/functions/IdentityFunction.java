/*
 * Kotlin one-argument function that returns its argument unchanged.
 */
package functions;

import kotlin.jvm.functions.Function1;

public final class IdentityFunction implements Function1 {
    @Override
    public final Object invoke(Object arg) {
        return arg;
    }
}

/*
 * Final BasePing that passes every constructor argument straight to BasePing.
 */
package app.analytics;

public final class DefaultPing extends BasePing {
    public DefaultPing(int multiplierA, int multiplierB, Dictionary dictionary, Logger2 logger) {
        super(multiplierA, multiplierB, dictionary, logger);
    }
}

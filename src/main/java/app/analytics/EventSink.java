/*
 * Declares one callback that receives event, key, value and extra strings.
 */
package app.analytics;

public interface EventSink
{
    void onEvent(final String event, final String key, final String value, final String extra);
}

/*
 * Declares one callback that receives a timestamped event with a category, a name, a numeric value
 * and a parameter map.
 */
package app.analytics;

import java.util.HashMap;

import org.jetbrains.annotations.NotNull;

public interface EventCallback {
    void onEvent(long timestamp, @NotNull String category, @NotNull String name, long value, @NotNull HashMap params);
}

/*
 * Holds an enabled flag, a Logger2 and an Android Context together.
 */
package app.analytics;

import android.content.Context;

public final class LoggerContext
{
    public boolean enabled;
    public Logger2 logger;
    public Context context;

    public LoggerContext()
    {
    }
}

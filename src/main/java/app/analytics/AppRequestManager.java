/*
 * Runs queued Runnable tasks on new threads and caps how many are in flight at once. startNext
 * moves the head of queuedTasks into activeTasks and starts it on a thread. onRequestFinished
 * removes a completed request and pulls in the next one until close has been called. The
 * synchronized methods guard both lists with this object's monitor.
 */
package app.analytics;

import app.rules.ErrorFormatter;
import java.io.Closeable;
import java.util.ArrayList;

public final class AppRequestManager implements Closeable
{
    public Logger2 client = null;   //App logger instance
    public final ArrayList<Runnable> activeTasks;
    public final ArrayList<Runnable> queuedTasks;
    /**
     * Cap on the size of activeTasks; once it is reached, startNext returns without starting
     * anything.
     */
    public int maxConnections = 2;
    public boolean closed;

    public AppRequestManager(final Logger2 logger
    )
    {
        queuedTasks = new ArrayList<>();
        activeTasks = new ArrayList<>();

        try
        {
            client = logger;
            closed = false;
            maxConnections = 2;
        }
        catch (final Exception e)
        {
            client.logException(e, 'E', ErrorFormatter.format(e, new StringBuilder("An exception error inside AppRequestManager(maxConnections, appapi) : ")));
        }
    }

    public synchronized void startNext()
    {
        try
        {
            // Starts at most one task per call. With three queued and none active, two calls start
            // two tasks and a third returns, so the last task waits until onRequestFinished frees
            // a slot.
            if (queuedTasks.isEmpty() || activeTasks.size() >= maxConnections)
            {
                return;
            }

            final Runnable nextTask = queuedTasks.get(0);
            queuedTasks.remove(0);
            activeTasks.add(nextTask);

            final Thread thread = new Thread(nextTask);
            thread.start();
        }
        catch (final Exception e)
        {
            client.logException(e, 'E', "An exception error inside AppRequestManager#startNext : %s ", e.getMessage());
        }
        catch (final Error e)
        {
            client.logException(e, 'E', "An unrecoverable error encountered inside AppRequestManager#startNext : %s ", e.getMessage());
        }
    }

    @Override
    public synchronized void close()
    {
        // Only stops further automatic starts; threads already running and tasks still queued are
        // left as they are.
        this.closed = true;
    }

    /**
     * Removes a finished request from the active list and starts the next queued one unless closed.
     */
    public synchronized void onRequestFinished(final MeterRequest meterRequest)
    {
        activeTasks.remove(meterRequest);
        if (!closed)
        {
            startNext();
        }
    }

}

/*
 * A serializable value holding one session's total duration, a crash marker kept as an int, and a
 * timestamp, which toString prints as one labelled line.
 */
package app.analytics;

import java.io.Serializable;

public final class SessionDurationRecord implements Serializable {
    public long totalDuration;
    public int crashed;
    public long timeStamp;

    public SessionDurationRecord() {
    }

    @Override
    public final String toString() {
        return String.format("Total Duration : %d, Crashed : %d, Time Stamp : %d", Long.valueOf(this.totalDuration),
                Integer.valueOf(this.crashed), Long.valueOf(this.timeStamp));
    }
}

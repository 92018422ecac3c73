/*
 * Player session that supports buffering and forwards seeks and playhead ticks to an optional
 * BufferSink tracker. Every forwarding call checks the tracker for null, so the session works
 * without one. onPlayheadUpdate instead goes through AppState.updatePlayhead along with the
 * dictionary, and resets go to AppState.resetSession.
 */
package app.analytics;

public final class PlaybackSession extends BasePlayer implements SeekListener
{
    public BufferSink tracker;

    public PlaybackSession(final int sessionType, final int sessionIndex, final Dictionary dictionary, final Logger2 logger) {
        super(sessionType, sessionIndex, dictionary, logger);
    }

    @Override
    public final boolean isBufferingSupported() {
        return true;
    }

    @Override
    public final LaunchMeasurement createMeasurement() {
        // The first argument is intervalCount times intervalLength, multiplied before the int
        // cast, so 10 intervals of 60 give 600; the session passes itself as the final argument.
        return new LaunchMeasurement((int)(this.intervalCount * this.intervalLength), (int)this.intervalLength, (int)this.maxSegments, this.measurementName, this.measurementTag,
                this.measurementType, this.sessionIndex, this.minLength, this.maxLength, 0, (int)this.offset,
                0, this.ratingMode, this.logger, this.liveStream, this);
    }

    @Override
    public final LaunchMeasurement.Builder createMeasurementBuilder()
    {
        return new LaunchMeasurement.Builder();
    }

    @Override
    public final void reportSeek(final int eventType, final long playhead, final long timestamp) {
        if (this.tracker != null) {
            this.tracker.onSeek(eventType, playhead, timestamp);
        }
    }

    @Override
    public final void onReset() {
        AppState.resetSession();
    }

    @Override
    public final void releaseSink() {
        // Drops the tracker's timer, task and handler references but keeps the tracker itself, so
        // later seek and playhead calls still reach it.
        if (this.tracker != null) {
            this.tracker.playheadTimer = null;
            this.tracker.playheadTask = null;
            this.tracker.bufferHandler = null;
            this.tracker.bufferTimer = null;
            this.tracker.bufferTask = null;
        }
    }

    @Override
    public final void onPlayheadTick(final long playhead) {
        if (this.tracker != null) {
            this.tracker.onPlayhead(playhead);
        }
    }

    @Override
    public final void onPlayheadUpdate(final long playhead) {
        AppState.updatePlayhead(playhead, this.tracker, this.dictionary);
    }

    @Override
    public final boolean hasBufferedData() {
        // Returns false when no tracker is set.
        return this.tracker != null && this.tracker.hasPendingData();
    }
}

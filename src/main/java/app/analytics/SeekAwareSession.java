/*
 * Player session that records forward and rewind seeks as separator-joined strings in the
 * inherited seekEvents list. It also decides, through several predicates, which session actions
 * are allowed. Those predicates combine the closed flag, the tracking flag, the active session
 * state, the presence of playback and a pending end.
 */
package app.analytics;

public final class SeekAwareSession extends BasePlayer implements SeekListener
{

    public SeekAwareSession(final int sessionType, final int sessionIndex, final Dictionary dictionary, final Logger2 logger)
    {
        super(sessionType, sessionIndex, dictionary, logger);
    }

    @Override
    public final void reportSeek(final int eventType, final long playhead, final long timestamp)
    {
        // Event 6 is recorded as FW and event 5 as RW; other types do nothing. Each record holds
        // the tag, timestamp, new playhead, last playhead and a distance taken in the named
        // direction. With a last playhead of 100, a forward seek to 160 ends in 60, and a rewind
        // to 40 also ends in 60.
        if (eventType == 6)
        {
            // Without a seekEvents list the seek is neither recorded nor logged.
            if (seekEvents != null)
            {
                seekEvents.add("FW" + AppState.separator + timestamp + AppState.separator + playhead + AppState.separator + this.lastPlayhead + AppState.separator + (playhead - this.lastPlayhead));
                this.logger.log('D', "EVENT- (FORWARD) REPORTED. Timestamp: %s, Playhead: %s, %s", timestamp, this.lastPlayhead, playhead);
            }
            return;
        }
        if (eventType == 5)
        {
            if (seekEvents != null)
            {
                seekEvents.add("RW" + AppState.separator + timestamp + AppState.separator + playhead + AppState.separator + this.lastPlayhead + AppState.separator + (this.lastPlayhead - playhead));
                this.logger.log('D', "EVENT- (REWIND) REPORTED. Timestamp: %s, Playhead: %s, %s", timestamp, this.lastPlayhead, playhead);
            }
        }

    }

    @Override
    public final LaunchMeasurement createMeasurement()
    {
        return new LaunchMeasurement((int) (this.intervalCount * this.intervalLength), (int) this.intervalLength, (int) this.maxSegments, this.measurementName, this.measurementTag, this.measurementType, this.sessionIndex, this.minLength, this.maxLength, 0, (int) this.offset, 0, this.ratingMode, this.logger, this.liveStream, this);
    }

    @Override
    public final LaunchMeasurement.Builder createMeasurementBuilder()
    {
        return new LaunchMeasurement.Builder();
    }

    @Override
    public final boolean isTrackingActive()
    {
        // Same rule as canSendPing except that the closed flag is ignored.
        return this.trackingEnabled && SessionBase.isActiveState(this.sessionState) && this.hasPlayback();
    }

    @Override
    public final boolean canSendPing()
    {
        return !this.closed && this.trackingEnabled && SessionBase.isActiveState(this.sessionState) && this.hasPlayback();
    }

    @Override
    public final boolean shouldClose()
    {
        // Closing is wanted only for a pending end, whereas canClose and canFlush, which share one
        // rule, also allow it while playback exists.
        return !this.closed && this.endPending;
    }

    @Override
    public final boolean canSendPlayhead()
    {
        return !this.closed && this.hasPlayback();
    }

    @Override
    public final boolean canClose()
    {
        return !this.closed && (this.hasPlayback() || this.endPending);
    }

    @Override
    public final boolean canFlush()
    {
        return !this.closed && (this.hasPlayback() || this.endPending);
    }
}

/*
 * Player that forwards progress, pending-data and drop calls to an optional BufferSink in the
 * public output field, and does nothing or returns false while that field is null. Seeking and
 * playback setup go to static AppState methods. buildParams packs the base player's fields into a
 * LaunchMeasurement that refers back to this player.
 */
package app.analytics;

public final class PlayerImpl extends BasePlayer implements Player {
    /**
     * May be null. Each sink call here checks for null first, except seekTo, which passes the
     * field to AppState as it is.
     */
    public BufferSink output;

    public PlayerImpl(int primary, int secondary, Dictionary dictionary, Logger2 logger) {
        super(primary, secondary, dictionary, logger);
    }

    @Override
    public boolean supportsSeeking() {
        return true;
    }

    @Override
    public boolean isLooping() {
        return false;
    }

    @Override
    public void reportProgress(int kind, long current, long total) {
        // The field is read once into a local, so the null check and the call act on the same
        // sink.
        BufferSink bufferSink = this.output;
        if (bufferSink != null) {
            bufferSink.reportProgress(kind, current, total);
        }
    }

    @Override
    public boolean hasPendingData() {
        BufferSink bufferSink = this.output;
        if (bufferSink != null) {
            return bufferSink.hasPendingData();
        }
        return false;
    }

    @Override
    public void seekTo(long seekPositionUs) {
        AppState.seekOutput(seekPositionUs, this.output, this.positionOffset);
    }

    @Override
    public void dropBefore(long dropPositionUs) {
        BufferSink bufferSink = this.output;
        if (bufferSink != null) {
            bufferSink.dropBefore(dropPositionUs);
        }
    }

    @Override
    public void releaseResources() {
        BufferSink bufferSink = this.output;
        if (bufferSink != null) {
            // Clears all five listener fields but leaves the sink itself in output.
            bufferSink.stateListener = null;
            bufferSink.errorListener = null;
            bufferSink.completionListener = null;
            bufferSink.bufferListener = null;
            bufferSink.progressListener = null;
        }
    }

    @Override
    public void initPlayback() {
        AppState.initPlayback();
    }

    @Override
    public LaunchMeasurement.Builder createConfig() {
        return new LaunchMeasurement.Builder();
    }

    @Override
    public LaunchMeasurement buildParams() {
        // The first argument is the product cast to int, not the factors cast separately: 1000
        // samples at 4 bytes each gives 4000.
        return new LaunchMeasurement((int) (this.sampleCount * this.bytesPerSample), (int) this.bytesPerSample, (int) this.channelsValue, this.title, this.artistName, this.bitrateValue, this.channelLayout, this.bufferSizeA, this.bufferSizeB, 0, (int) this.sampleRateValue, 0, this.extraFlagsValue, this.logger, true, this);
    }
}

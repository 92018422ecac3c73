/*
 * Builds LaunchMeasurement objects from the settings held in the inherited BaseMeasurement fields,
 * and createBuilder supplies a fresh LaunchMeasurement.Builder for that subclass.
 */
package app.analytics;

public final class LaunchSessionFactory extends BaseMeasurement {
    @Override
    public final LaunchMeasurement.Builder createBuilder() {
        return new LaunchMeasurement.Builder();
    }

    @Override
    public final LaunchMeasurement build() {
        long sampleCount = this.sampleCount;
        long sampleSize = this.sampleSize;
        int timeout = (int)this.timeoutValue;
        String category = this.category;
        String label = this.label;
        int level = this.level;
        int window = (int)this.window;
        int limit = this.limit;
        int kind = this.kind;
        Logger2 logger = this.logger;
        // The first argument is the sample count times the sample size, e.g. 4 × 5 = 20; the long
        // values are narrowed to int, which drops their high bits, and the remaining numeric and
        // flag slots are fixed at 0, false or null.
        return new LaunchMeasurement((int)(sampleCount * sampleSize), (int)sampleSize, timeout, category, label, level, kind, 0, 0, 0, window, 0, limit, logger, false, null);
    }

    public LaunchSessionFactory(int interval, int sampleSize, Dictionary props, Logger2 logger) {
        super(interval, sampleSize, props, logger);
    }
}

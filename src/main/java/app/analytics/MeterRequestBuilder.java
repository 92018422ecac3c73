/*
 * Supplies LaunchMeasurement objects from the ping fields held by BasePingRequest: newBuilder
 * returns an empty builder, and build copies the inherited fields into a new measurement.
 */
package app.analytics;

/**
 * Builds launch measurements from the ping request fields.
 */
public final class MeterRequestBuilder extends BasePingRequest {

    public MeterRequestBuilder(int operationType, int launchTime, int currentTimeStamp, Dictionary ingestionPingInfo, Logger2 log) {

        super(operationType, launchTime, currentTimeStamp, ingestionPingInfo, log);
    }

    @Override
    public final LaunchMeasurement.Builder newBuilder() {

        return new LaunchMeasurement.Builder();
    }

    @Override
    public final LaunchMeasurement build() {

        // The first argument is the total span, intervalCount times intervalLength cast to int, so
        // 4 intervals of 15 give 60; the final false and null are the same for every measurement
        // built here.
        return new LaunchMeasurement(
                (int)(intervalCount * intervalLength),
                (int)intervalLength,
                (int)duration,
                name,
                category,
                typeCode,
                batchSize,
                lowerBound,
                upperBound,
                stepSize,
                (int)startOffset,
                (int)endOffset,
                sequence,
                logger,
                false,
                null);
    }
}

/*
 * Final BasePingRequest whose payload and send rules come entirely from inherited fields.
 * createPayload copies those fields into a new LaunchMeasurement, and canSend and canRetry apply
 * the same flag check.
 */
package app.analytics;

public final class DefaultPingRequest extends BasePingRequest {
    public DefaultPingRequest(int m1, int m2, int retryLimit, Dictionary dictionary, Logger2 logger) {
        super(m1, m2, retryLimit, dictionary, logger);
    }

    @Override
    public final LaunchMeasurement createPayload() {
        // The first argument is the product multiplierA × multiplierB; the (int) casts drop any
        // fractional part.
        return new LaunchMeasurement(
            (int) (this.multiplierA * this.multiplierB), (int) this.multiplierB, (int) this.retryLimit,
            this.url, this.httpMethod, this.pingType,
            this.count, this.pingLimit, this.pingOffset, this.pingBase, (int) this.timeout,
            (int) this.interval, this.priority, this.logger, false, null
        );
    }

    @Override
    public final boolean canSend() {
        // Both flags must agree: enabled must be true and disabled false, so enabled set together
        // with disabled still blocks sending.
        return !this.disabled && this.enabled;
    }

    @Override
    public final boolean canRetry() {
        return !this.disabled && this.enabled;
    }

    @Override
    public final LaunchMeasurement.Builder newBuilder() {
        return new LaunchMeasurement.Builder();
    }
}

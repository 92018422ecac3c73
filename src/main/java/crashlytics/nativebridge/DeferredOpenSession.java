/*
 * Stores the arguments of one openSession call so they can be replayed later. When the LateValue
 * delivers, deliver takes the supplied value as a NativeSessionBridge and opens the session with
 * the stored id, timestamp and config.
 */
package crashlytics.nativebridge;

import content.ContentId;

import provision.LateValue;
import provision.ValueSupplier;

// Opens the native session once the bridge has become available
public final class DeferredOpenSession implements LateValue.Handler {
    public final String sessionId;
    public final long timestamp;
    public final ContentId config;

    public DeferredOpenSession(String sessionId, long timestamp, ContentId config) {
        super();
        this.sessionId = sessionId;
        this.timestamp = timestamp;
        this.config = config;
    }

    /**
     * The supplied value must be a NativeSessionBridge; anything else fails the cast with
     * ClassCastException.
     */
    @Override
    public final void deliver(ValueSupplier supplier) {
        ((NativeSessionBridge)supplier.get()).openSession(this.sessionId, this.timestamp, this.config);
    }
}

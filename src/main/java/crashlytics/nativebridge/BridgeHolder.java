/*
 * Holds a late-provided SessionListener provider in one final field and nothing else.
 */
package crashlytics.nativebridge;

import crashlytics.session.SessionListener;

import provision.LateValue;

public final class BridgeHolder {
    public final LateValue<SessionListener> bridgeProvider;

    public BridgeHolder(LateValue<SessionListener> bridgeProvider) {
        super();
        this.bridgeProvider = bridgeProvider;
    }
}

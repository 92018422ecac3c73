/*
 * Stands in for the native session bridge until a real one is supplied. The queries read the
 * delegate reference and answer false or the shared no-op session while it is null. openSession
 * never reads the delegate: it queues a DeferredOpenSession on the provider, which runs the call
 * on the bridge it supplies. The constructor registers a handler on the same provider.
 */
package crashlytics.nativebridge;

import app.callbacks3.FailureHandler;

import android.util.Log;

import androidx.annotation.NonNull;

import java.util.concurrent.atomic.AtomicReference;

import pending.OnDemandValue;

import provision.LateValue;

import content.ContentId;

import util.TextUtil;

public final class DeferringNativeBridge implements NativeSessionBridge {
    public static final class NoOpSession implements ItemListFactory {
    }

    public static final NoOpSession NO_OP_SESSION;
    public final LateValue<NativeSessionBridge> bridgeProvider;
    /**
     * Starts null; every query treats null as having no bridge yet.
     */
    public final AtomicReference<NativeSessionBridge> delegate;

    static {
        NO_OP_SESSION = new NoOpSession();
    }

    public DeferringNativeBridge(LateValue<NativeSessionBridge> bridgeProvider) {
        super();
        this.delegate = new AtomicReference<>(null);
        this.bridgeProvider = bridgeProvider;
        ((OnDemandValue)bridgeProvider).whenAvailable(new FailureHandler(this, 8));
    }

    @Override
    public final boolean hasSession(@NonNull String sessionId) {
        NativeSessionBridge bridge = this.delegate.get();
        // The reference is read once, so the null check and the call use the same bridge.
        return bridge != null && bridge.hasSession(sessionId);
    }

    @Override
    @NonNull
    public final ItemListFactory getSessionFile(@NonNull String sessionId) {
        NativeSessionBridge bridge = this.delegate.get();
        // Never returns null: before a bridge exists, callers get the shared NO_OP_SESSION.
        return bridge == null ? DeferringNativeBridge.NO_OP_SESSION : bridge.getSessionFile(sessionId);
    }

    @Override
    public final boolean isAvailable() {
        NativeSessionBridge bridge = this.delegate.get();
        return bridge != null && bridge.isAvailable();
    }

    @Override
    public final void openSession(@NonNull String sessionId, long timestamp, @NonNull ContentId contentId) {
        // The message is built even when verbose logging is off.
        String message = TextUtil.concat("Deferring native open session: ", sessionId);
        if(Log.isLoggable("FirebaseCrashlytics", 2)) {
            Log.v("FirebaseCrashlytics", message, null);
        }
        ((OnDemandValue)this.bridgeProvider).whenAvailable(new DeferredOpenSession(sessionId, timestamp, contentId));
    }
}

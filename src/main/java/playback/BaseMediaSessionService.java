package playback;

import V1.a0_2;

import it.android.gedi.onepodcast.media.service.OneMediaSessionService;

public abstract class BaseMediaSessionService extends a0_2 implements J9.b_2 {

    /**
     * Volatile so that the unlocked first read in b() sees a fully built manager once another
     * thread has set it under the lock.
     */
    public volatile G9.f_2 componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    @Override
    public final Object b() {
        // Lazily creates the component manager (double-checked locking).
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new G9.f_2(this);
                }
            }
        }
        return componentManager.b();
    }

    @Override
    public void onCreate() {
        // The flag limits injection to one call per instance. Injection runs before
        // super.onCreate.
        if (!injected) {
            injected = true;
            ((MediaServiceEntryPoint) b()).inject((OneMediaSessionService) this);
        }
        super.onCreate();
    }
}

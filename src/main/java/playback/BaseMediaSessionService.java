package playback;

import androidx.media3.session.MediaLibraryService;

import it.android.gedi.onepodcast.media.service.OneMediaSessionService;

public abstract class BaseMediaSessionService extends MediaLibraryService implements dagger.hilt.internal.GeneratedComponentManagerHolder {

    /**
     * Volatile so that the unlocked first read in generatedComponent() sees a fully built manager once another
     * thread has set it under the lock.
     */
    public volatile app.di.ServiceComponentManager componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    @Override
    public final Object generatedComponent() {
        // Lazily creates the component manager (double-checked locking).
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new app.di.ServiceComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    @Override
    public final app.di.ServiceComponentManager componentManager() {
        generatedComponent();
        return componentManager;
    }

    @Override
    public void onCreate() {
        // The flag limits injection to one call per instance. Injection runs before
        // super.onCreate.
        if (!injected) {
            injected = true;
            ((MediaServiceEntryPoint) generatedComponent()).inject((OneMediaSessionService) this);
        }
        super.onCreate();
    }
}

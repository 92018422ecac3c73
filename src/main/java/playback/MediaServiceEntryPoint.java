package playback;

import it.android.gedi.onepodcast.media.service.OneMediaSessionService;

/**
 * Injects the dependencies of the media session service.
 */
public interface MediaServiceEntryPoint {
    /**
     * Called at most once per service instance, from onCreate, before the superclass's onCreate
     * runs.
     */
    void inject(OneMediaSessionService service);
}

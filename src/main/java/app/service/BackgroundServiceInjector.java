package app.service;

import it.android.gedi.onepodcast.framework.download.GCDownloadService;

/**
 * Fills the download service's injected fields.
 */
public interface BackgroundServiceInjector {
    void injectDownloadService(GCDownloadService service);
}

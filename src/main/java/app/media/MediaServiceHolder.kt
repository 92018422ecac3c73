package app.media

import it.android.gedi.onepodcast.media.service.OneMediaSessionService

/**
 * Holds a reference to the OneMediaSessionService.
 */
class MediaServiceHolder(val mediaService: OneMediaSessionService)

package app.media.source

import androidx.media3.exoplayer.upstream.DefaultLoadErrorHandlingPolicy

/**
 * Load-error policy handed to every HLS and progressive source the registry builds. It keeps
 * ExoPlayer's default retry and back-off rules for stream errors.
 */
class MediaTree : DefaultLoadErrorHandlingPolicy()

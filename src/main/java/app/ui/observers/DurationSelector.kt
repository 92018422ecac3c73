/*
 * Picks the duration out of audio metadata, for use as a function value.
 */
package app.ui.observers

import app.media.AudioMetadata

object DurationSelector : (AudioMetadata) -> Any? {
    override fun invoke(metadata: AudioMetadata) = metadata.duration
}

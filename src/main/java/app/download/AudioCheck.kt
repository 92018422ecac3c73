/*
 * Declares one suspending operation that runs a check against a single Audio.
 */
package app.download

import it.android.gedi.onepodcast.domain.model.content.Audio

interface AudioCheck {
    suspend fun check(audio: Audio)
}

/*
 * Maps a remote speaker to the domain Speaker, using -1 for a missing id and empty strings for
 * missing name, description or idExt.
 */
package app.content.mapper

import app.ui.util.abbreviate
import it.android.gedi.onepodcast.domain.model.content.Speaker
import it.android.gedi.onepodcast.framework.network.model.content.SpeakerRemote

fun SpeakerRemote.toSpeaker(): Speaker {
    return Speaker(
        id = id ?: -1,
        name = name ?: "",
        description = description?.abbreviate() ?: "",
        idExt = idExt ?: "",
        images = images?.toImages(image),
        isAuthor = isAuthor,
        isSpeaker = isSpeaker
    )
}

package app.remote.content

import app.content.mapper.toDomain
import it.android.gedi.onepodcast.framework.network.model.content.AudioRemote

/**
 * Maps a fetched audio to the domain model, resolving its brand locally.
 */
private class AudioByIdResultLambda(private val outer: AudioRetrofitSource) : suspend (AudioRemote) -> Any {
    override suspend operator fun invoke(audio: AudioRemote): Any =
        audio.toDomain { brandId -> outer.brandLocalSource.resolveBrandById(brandId) }
}

/*
 * Maps a remote audio to the domain model, resolving each brand id it needs through the enclosing
 * source's local brand store; the result may be null.
 */
package app.remote.content

import app.content.mapper.toDomain
import it.android.gedi.onepodcast.domain.model.content.Audio
import it.android.gedi.onepodcast.framework.network.model.content.AudioRemote

internal class AudioByIdResultLambda(private val outer: AudioRetrofitSource) : suspend (AudioRemote) -> Audio? {
    override suspend operator fun invoke(audio: AudioRemote): Audio? =
        audio.toDomain { brandId -> outer.brandLocalSource.fetchBrandById(brandId) }
}

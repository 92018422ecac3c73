/*
 * Suspend function object that, when invoked, asks the enclosing source's service for the audio
 * with the stored id.
 */
package app.remote.content

import di.ApiResponse
import it.android.gedi.onepodcast.framework.network.model.content.AudioRemote

internal class AudioByIdLambda(private val outer: AudioRetrofitSource, private val audioId: String) :
    suspend () -> ApiResponse<AudioRemote> {
    override suspend operator fun invoke(): ApiResponse<AudioRemote> = outer.service.getAudio(audioId)
}

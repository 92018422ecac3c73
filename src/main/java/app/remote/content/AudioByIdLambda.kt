package app.remote.content

/**
 * Suspend call that fetches one audio by id, without any mapping.
 */
private class AudioByIdLambda(private val outer: AudioRetrofitSource, private val audioId: String) :
    suspend () -> Any {
    override suspend operator fun invoke(): Any = outer.service.getAudio(audioId)
}

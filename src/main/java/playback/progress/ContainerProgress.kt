package playback.progress

/**
 * Ties a container and section to a last audio id.
 */
data class ContainerProgress(
    // The Room readers build this as (containerId, lastAudioId, section).
    @JvmField val containerId:Long,
    @JvmField val lastAudioId:Long,
    @JvmField val section:String
)

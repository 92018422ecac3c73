package playback.progress

/**
 * Ties a container and section to a last audio id.
 */
data class ContainerProgress(
    val containerId:Long,
    val section:String,
    val lastAudioId:Long
)

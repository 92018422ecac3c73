package app.navigation

/**
 * The shares of an item (in percent) past which the analytics session start is tracked; START
 * fires as soon as playback moves.
 */
enum class PlaybackMilestone(val percent: Int) {
    START(0);

    companion object {
        // Kept apart from ProgressMilestone.reported; reset it to all false when a new item starts.
        var reported: MutableMap<PlaybackMilestone, Boolean> = values().associateWith { false }.toMutableMap()
    }
}

package app.navigation

/**
 * The shares of a live item (in percent) at which a video-ad progress event is sent. percent must
 * be above 0: the event time is duration / (100 / percent).
 */
enum class ProgressMilestone(val percent: Int) {
    FIRST_QUARTILE(25),
    MIDPOINT(50),
    THIRD_QUARTILE(75);

    companion object {
        // Each milestone fires once per item; reset it to all false when a new item starts.
        var reported: MutableMap<ProgressMilestone, Boolean> = values().associateWith { false }.toMutableMap()
    }
}

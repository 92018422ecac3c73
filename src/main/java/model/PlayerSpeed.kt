package model

/**
 * A playback speed of the player; the big player shows the one the controller runs at.
 */
enum class PlayerSpeed(val speed: Float) {
    SPEED_0_5X(0.5f),
    SPEED_1X(1f),
    SPEED_1_5X(1.5f),
    SPEED_2X(2f);

    companion object {
        // By the controller's speed; a speed with no constant maps to null.
        val bySpeed: Map<Float, PlayerSpeed> = values().associateBy { it.speed }
    }
}

package app.tracking2

/**
 * A control the user pressed on the player, reported through PlayerActionParams.
 */
enum class PlayerAction {
    DVR_REWIND,
    FIFTEEN_FORTH,
    FIFTEEN_BACK,
    SKIP_PREVIOUS,
    SKIP_NEXT,
    SHARE,
    PLAYLIST_INFO,
    // The WhatsApp message to the studio, from the live page.
    SEND,
}

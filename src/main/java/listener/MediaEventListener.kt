package listener

/**
 * What receives the player's media events (MediaEventTracker sends them on to analytics).
 */
interface MediaEventListener

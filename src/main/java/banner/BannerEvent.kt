package banner

/**
 * A message for the app-wide banner.
 */
sealed class BannerEvent {
    // id picks the message text (2: the session was closed because the account is gone).
    data class Message(val id: Int) : BannerEvent()
}

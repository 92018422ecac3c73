package it.android.gedi.onepodcast.media.service

/**
 * The playback notification's channel and id: the service creates the channel, the notifier posts
 * on it.
 */
object Constants {
    const val CHANNEL_ID = "onepodcast.media.NOW_PLAYING"
    const val CHANNEL_NAME = "Now playing"
    const val NOTIFICATION_ID = 0xb339
}

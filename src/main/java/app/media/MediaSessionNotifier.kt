package app.media

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.media.session.MediaSession
import android.support.v4.media.session.MediaSessionCompat
import androidx.core.app.NotificationCompat
import androidx.media3.common.util.Util
import androidx.media3.common.Player
import app.navigation.ContentType
import it.android.gedi.onepodcast.domain.model.content.AudioContent
import it.android.gedi.onepodcast.media.service.OneMediaSessionService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import player.MediaPlayerServiceConnection

class MediaSessionNotifier(
    val context: OneMediaSessionService,
    private val sessionActivity: PendingIntent,
    sessionCompatToken: MediaSessionCompat.Token,
    notificationListener: HomeVmServiceHolder,
    private val mpsc: MediaPlayerServiceConnection,
) {
    val playerNotificationManager =
        NotificationActionProvider(
            context = context,
            playDrawableProvider = MediaSessionIconProvider(),
            mediaServiceHolder = notificationListener,
            actionPendingIntentFactory = ActionPendingIntentFactory(),
        ).apply {
            // MediaSession.Token exists only from API 21, so the cast below would fail on older
            // releases.
            if (Util.SDK_INT >= 21) {
                // Hand the platform session token to the notification, refreshing it only on change
                val token = sessionCompatToken.token as MediaSession.Token
                setMediaSessionToken(token)
            }
        }

    var isPlayerSet = false
    private var audioType: ContentType? = null

    fun updateAudioType(audioType: ContentType) {
        // Repeating the current type returns early and leaves the flags untouched.
        if (audioType != this.audioType) {
            this.audioType = audioType
            // Every type except ON_AIR_RADIO sets this true; e.g. WEB_RADIO gives the previous and next actions true, and
            // their compact-view flags false.
            val notOnAirRadio = audioType != ContentType.ON_AIR_RADIO
            val notWebRadio = audioType != ContentType.WEB_RADIO
            // Every changed flag refreshes the notification
            with(playerNotificationManager) {
                setUsePreviousAction(notOnAirRadio)
                setUseNextAction(notOnAirRadio)
                setUsePreviousActionInCompactView(notWebRadio)
                setUseNextActionInCompactView(notWebRadio)
            }
        }
    }

    class MediaSessionIconProvider {
        var currentAudio: AudioContent? = null

        private val scope = CoroutineScope(Dispatchers.IO)

        private val audioTypeFlow = MutableStateFlow<Int?>(null)

        companion object {
            // Reads the same extras key as NotificationActionProvider.getActions, so the two must stay in
            // sync.
            fun getAudioTypeIcon(player: Player): Int {
                val extras = player.mediaMetadata.extras
                val value = extras?.getString("onepodcast.media.metadata.AUDIO_TYPE") ?: ""
                val audioType = ContentType.fromValue(value)
                // The icon follows the declaration order of the audio types
                val icon =
                    when (audioType.ordinal) {
                        0 -> AudioTypeIcon.DefaultAudioIcon
                        1 -> AudioTypeIcon.FallbackAudioIcon
                        2 -> AudioTypeIcon.QuaternaryAudioIcon
                        3 -> AudioTypeIcon.TertiaryAudioIcon
                        4 -> AudioTypeIcon.SecondaryAudioIcon
                        5 -> AudioTypeIcon.PrimaryAudioIcon
                        6 -> AudioTypeIcon.NoAudioIcon
                        else -> throw NoWhenBranchMatchedException()
                    }
                return icon.iconRes
            }
        }
    }

    class ActionPendingIntentFactory {

        companion object {
            fun createActionButton(
                context: Context,
                action: String,
                iconResId: Int,
                descriptionStringResId: String,
            ): NotificationCompat.Action {
                // Setting the package limits the broadcast to this app.
                val intent = Intent(action).setPackage(context.packageName)
                // One request code per action reuses the same PendingIntent on every rebuild.
                // FLAG_UPDATE_CURRENT refreshes it. FLAG_IMMUTABLE is required when targeting
                // Android 12 or later.
                val pendingIntent =
                    PendingIntent.getBroadcast(
                        context,
                        action.hashCode(),
                        intent,
                        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE,
                    )
                return NotificationCompat.Action(iconResId, descriptionStringResId, pendingIntent)
            }
        }
    }

    class NotificationActionProvider(
        context: OneMediaSessionService,
        playDrawableProvider: MediaSessionIconProvider,
        mediaServiceHolder: HomeVmServiceHolder,
        actionPendingIntentFactory: ActionPendingIntentFactory,
    ) : androidx.media3.ui.PlayerNotificationManager(
        context,
        playDrawableProvider,
        mediaServiceHolder,
        actionPendingIntentFactory,
    ) {
        /**
         * List order sets the order of the notification buttons. The play or pause choice is taken
         * only when the list is built.
         */
        override fun getActions(player: Player): ArrayList<String> {
            val audioType = player.mediaMetadata.extras?.getString("onepodcast.media.metadata.AUDIO_TYPE")
            val actionsArray =
                when (audioType) {
                    "ON_AIR_RADIO" ->
                        arrayListOf<String>().apply {
                            add("onepodcast.media.action.ACTION_BACK_TO_PROGRAM_START")
                            add("onepodcast.media.action.ACTION_REWIND")
                            if (player.isPlaying) {
                                add("androidx.media3.ui.notification.pause")
                            } else {
                                add("androidx.media3.ui.notification.play")
                            }
                            add("onepodcast.media.action.ACTION_FAST_FORWARD")
                            add("onepodcast.media.action.ACTION_BACK_TO_LIVE")
                        }

                    "WEB_RADIO" -> {
                        arrayListOf<String>().apply {
                            if (player.isPlaying) {
                                add("androidx.media3.ui.notification.pause")
                            } else {
                                add("androidx.media3.ui.notification.play")
                            }
                        }
                    }

                    else ->
                        arrayListOf<String>().apply {
                            add("androidx.media3.ui.notification.prev")
                            add("onepodcast.media.action.ACTION_REWIND")
                            if (player.isPlaying) {
                                add("androidx.media3.ui.notification.pause")
                            } else {
                                add("androidx.media3.ui.notification.play")
                            }
                            add("onepodcast.media.action.ACTION_FAST_FORWARD")
                            add(
                                if (player.hasNextMediaItem()) {
                                    "androidx.media3.ui.notification.next"
                                } else {
                                    ""
                                },
                            )
                        }
                }
            return actionsArray
        }
    }
}

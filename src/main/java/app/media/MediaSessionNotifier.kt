/*
 * Builds the playback service's media notification and keeps it in step with the current item.
 * NotificationActionProvider, a PlayerNotificationManager, takes its title, text, tap intent and
 * large icon from MediaSessionIconProvider, and its custom buttons from
 * ActionPendingIntentFactory. The notifier wires both at construction: it passes the session token
 * and routes custom-button taps to the service connection on the main dispatcher. getActions picks
 * the button row from the AUDIO_TYPE metadata extra, which getAudioTypeIcon also reads to choose
 * an icon. updateAudioType toggles the previous and next flags when the type changes.
 */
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
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import androidx.media3.ui.PlayerNotificationManager
import com.bumptech.glide.Glide
import it.android.gedi.onepodcast.media.service.Constants
import it.garsatix.radiodeejay.R
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import player.MediaPlayerServiceConnection

class MediaSessionNotifier(
    val context: OneMediaSessionService,
    private val sessionActivity: PendingIntent,
    sessionCompatToken: MediaSessionCompat.Token,
    notificationListener: MediaServiceHolder,
    private val mpsc: MediaPlayerServiceConnection,
) {
    /**
     * Created before playerNotificationManager because property initializers run in declaration
     * order, and the manager's constructor needs both objects.
     */
    private val iconProvider = MediaSessionIconProvider()
    private val actionFactory = ActionPendingIntentFactory()

    val playerNotificationManager =
        NotificationActionProvider(
            context = context,
            playDrawableProvider = iconProvider,
            mediaServiceHolder = notificationListener,
            actionPendingIntentFactory = actionFactory,
        ).apply {
            // The compat token wraps a framework MediaSession.Token only from API 21, so the cast
            // is guarded by this check; below it no token is set.
            if (Util.SDK_INT >= 21) {
                // Hand the platform session token to the notification, refreshing it only on change
                val token = sessionCompatToken.token as MediaSession.Token
                setMediaSessionToken(token)
            }
        }

    /**
     * Runs after playerNotificationManager is built, so until here the provider has no context or
     * content intent; a large-icon request made during construction returns null.
     */
    init {
        iconProvider.contentIntent = sessionActivity
        iconProvider.context = context
        // The notification's own buttons act through the connection, as the session's commands do.
        actionFactory.onAction = { action ->
            mpsc.launch(Dispatchers.Main) {
                // The strings match the keys from createCustomActions; any other string matches no
                // branch and does nothing.
                when (action) {
                    "onepodcast.media.action.ACTION_REWIND" -> mpsc.seekBackward()
                    "onepodcast.media.action.ACTION_FAST_FORWARD" -> mpsc.seekForward()
                    "onepodcast.media.action.ACTION_BACK_TO_LIVE" -> mpsc.goToLiveProgram()
                    "onepodcast.media.action.ACTION_BACK_TO_PROGRAM_START" -> mpsc.rewindDvr()
                }
            }
        }
    }

    var isPlayerSet = false
    /**
     * Starts null, so the first updateAudioType call always applies its flags; a repeat call with
     * the same type returns without touching the manager.
     */
    private var audioType: ContentType? = null

    fun updateAudioType(audioType: ContentType) {
        if (audioType != this.audioType) {
            this.audioType = audioType
            // Every type except ON_AIR_RADIO sets this true; e.g. WEB_RADIO gives the previous and next actions true, and
            // their compact-view flags false.
            val notOnAirRadio = audioType != ContentType.ON_AIR_RADIO
            // ON_AIR_RADIO gives previous and next false with both compact-view flags true; a type
            // that is neither radio gives all four true.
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

    /**
     * Supplies the notification's text, tap intent and large icon from the player's current
     * metadata.
     */
    class MediaSessionIconProvider : PlayerNotificationManager.MediaDescriptionAdapter {
        var currentAudio: AudioContent? = null

        private val scope = CoroutineScope(Dispatchers.IO)

        /**
         * Holds the latest loaded large icon; it is set back to null before each new request, so
         * the job started for that request cannot pick up the previous item's bitmap.
         */
        internal val audioTypeFlow = MutableStateFlow<Bitmap?>(null)

        // Set by the notifier: what a tap on the notification opens, and what Glide loads with.
        var contentIntent: PendingIntent? = null
        var context: Context? = null
        /**
         * The last request's job and Glide target, kept so the next getCurrentLargeIcon can cancel
         * the job and clear the target before starting over.
         */
        private var iconJob: Job? = null
        private var iconTarget: LargeIconTarget? = null

        /**
         * A missing title becomes an empty string; the text prefers the artist, falls back to the
         * subtitle, and is null when both are missing.
         */
        override fun getCurrentContentTitle(player: Player): CharSequence = player.mediaMetadata.title ?: ""

        override fun createCurrentContentIntent(player: Player): PendingIntent? = contentIntent

        override fun getCurrentContentText(player: Player): CharSequence? =
            player.mediaMetadata.artist ?: player.mediaMetadata.subtitle

        /**
         * The artwork comes later: Glide puts it (or the audio type's icon on failure) into
         * audioTypeFlow, and LargeIconFetchLambda hands the settled bitmap to the notification.
         */
        override fun getCurrentLargeIcon(player: Player, callback: PlayerNotificationManager.BitmapCallback): Bitmap? {
            // Without a context (before the notifier's init) or an artwork URI, no load starts and
            // this call supplies no large icon.
            val context = context ?: return null
            val artwork = player.mediaMetadata.artworkUri ?: return null
            // The old job is cancelled and the flow emptied before the new job starts, so the new
            // job only sees a bitmap from this request.
            iconJob?.cancel()
            audioTypeFlow.value = null
            iconJob = scope.launch { LargeIconFetchLambda(this@MediaSessionIconProvider, callback).run() }
            val iconRes = getAudioTypeIcon(player)
            // lazy defers decoding the type icon until the fallback is actually needed.
            val fallback = lazy { BitmapFactory.decodeResource(context.resources, iconRes) }
            // Clearing the previous target cancels its pending load, so a slow older artwork
            // cannot arrive after this one.
            iconTarget?.let { Glide.with(context).clear(it) }
            iconTarget = Glide.with(context).asBitmap().load(artwork).into(LargeIconTarget(this, fallback))
            // Returning null tells PlayerNotificationManager that the icon will come later through
            // the callback.
            return null
        }

        companion object {
            // Reads the same extras key as NotificationActionProvider.getActions, so the two must stay in
            // sync.
            fun getAudioTypeIcon(player: Player): Int {
                // Missing extras or a missing key pass an empty string to ContentType.fromValue.
                // For example, ordinal 2 gives QuaternaryAudioIcon and so ic_garsatix_fusion,
                // ordinal 6 gives NoAudioIcon and -1, and an ordinal above 6 throws
                // NoWhenBranchMatchedException.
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

    /**
     * Builds the four custom notification buttons and forwards their taps to onAction; until the
     * notifier's init sets onAction, taps do nothing.
     */
    class ActionPendingIntentFactory : PlayerNotificationManager.CustomActionReceiver {
        // Set by the notifier: runs a custom action's command.
        var onAction: ((String) -> Unit)? = null

        /**
         * Each key equals its button's Intent action, so the string onCustomAction receives is the
         * one the notifier's when matches.
         */
        override fun createCustomActions(context: Context, instanceId: Int): MutableMap<String, NotificationCompat.Action> =
            mutableMapOf(
                "onepodcast.media.action.ACTION_BACK_TO_PROGRAM_START" to
                    createActionButton(context, "onepodcast.media.action.ACTION_BACK_TO_PROGRAM_START", android.R.drawable.ic_media_previous, "Back to start"),
                "onepodcast.media.action.ACTION_REWIND" to
                    createActionButton(context, "onepodcast.media.action.ACTION_REWIND", android.R.drawable.ic_media_rew, "Rewind"),
                "onepodcast.media.action.ACTION_FAST_FORWARD" to
                    createActionButton(context, "onepodcast.media.action.ACTION_FAST_FORWARD", android.R.drawable.ic_media_ff, "Fast forward"),
                "onepodcast.media.action.ACTION_BACK_TO_LIVE" to
                    createActionButton(context, "onepodcast.media.action.ACTION_BACK_TO_LIVE", android.R.drawable.ic_media_next, "Go live"),
            )

        // The buttons themselves are chosen in NotificationActionProvider.getActions.
        override fun getCustomActions(player: Player): List<String> = emptyList()

        override fun onCustomAction(player: Player, action: String, intent: Intent) {
            onAction?.invoke(action)
        }

        companion object {
            /**
             * Builds a button that fires a broadcast limited by setPackage to this app. The
             * request code is the action's hash. FLAG_IMMUTABLE stops receivers changing the
             * intent, and FLAG_UPDATE_CURRENT reuses a matching PendingIntent while replacing its
             * extras. descriptionStringResId is used directly as the button title.
             */
            fun createActionButton(
                context: Context,
                action: String,
                iconResId: Int,
                descriptionStringResId: String,
            ): NotificationCompat.Action {
                val intent = Intent(action).setPackage(context.packageName)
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

    /**
     * The icon ids are passed by position, so their order must follow the
     * PlayerNotificationManager constructor: small icon, then play, pause, stop, rewind, fast
     * forward, previous and next.
     */
    class NotificationActionProvider(
        context: OneMediaSessionService,
        playDrawableProvider: MediaSessionIconProvider,
        mediaServiceHolder: MediaServiceHolder,
        actionPendingIntentFactory: ActionPendingIntentFactory,
    ) : androidx.media3.ui.PlayerNotificationManager(
        context,
        Constants.CHANNEL_ID,
        Constants.NOTIFICATION_ID,
        playDrawableProvider,
        mediaServiceHolder,
        actionPendingIntentFactory,
        R.drawable.ic_notifications,
        android.R.drawable.ic_media_play,
        android.R.drawable.ic_media_pause,
        android.R.drawable.ic_menu_close_clear_cancel,
        android.R.drawable.ic_media_rew,
        android.R.drawable.ic_media_ff,
        android.R.drawable.ic_media_previous,
        android.R.drawable.ic_media_next,
        null,
    ) {
        /**
         * Chooses the buttons from the AUDIO_TYPE extra on every call, not from updateAudioType's
         * state; missing extras take the else branch. Play or pause follows isPlaying at call
         * time. For example, ON_AIR_RADIO while playing gives back to start, rewind, pause, fast
         * forward and go live, while WEB_RADIO gives only play or pause.
         */
        override fun getActions(player: Player): ArrayList<String> {
            val audioType = player.mediaMetadata.extras?.getString("onepodcast.media.metadata.AUDIO_TYPE")
            val actionsArray =
                when (audioType) {
                    "ON_AIR_RADIO" ->
                        arrayListOf<String>().apply {
                            // These names must equal the keys from createCustomActions for the
                            // manager to find their buttons.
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

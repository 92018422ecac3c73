package app.tracking2

/**
 * The media ("video_*") events the player reports to analytics, and the values they carry.
 */
sealed class PlayerState {

    /** Whether playback started by itself; sent as video_Autostart. */
    enum class RepeatMode(val value: String) {
        TRUE("true"),
        FALSE("false"),
    }

    /** Why this item is playing; sent as video_Ref. */
    enum class Ref(val value: String) {
        NO_REF("noref"),
        AUTONEXT("autonext"),
        RESUME("resume"),
    }

    /** Where the player was opened from; the connection keeps it for the events it sends. */
    class Section private constructor() {
        enum class Origin
    }

    /** The item being measured, as AudioContent.generateFBAVideo builds it. */
    data class FbaVideo(
        val videoId: String,
        val videoTitle: String,
        val url: String,
        val type: String,
        val totalDuration: String,
        val currentPosition: Long?,
        val livello1: String,
        val livello2: String,
        val livello3: String,
        val livello4: String,
        val livello5: String,
        val livello6: String,
        val autostart: RepeatMode,
        val ref: Ref,
        val advProfile: String?,
    )

    /** One event of the player's life; each goes to analytics with the item's data. */
    sealed class Event : PlayerState() {
        abstract val videoData: FbaVideo

        data class PlayerReady(override val videoData: FbaVideo) : Event()
        data class Init(override val videoData: FbaVideo) : Event()
        data class Play(override val videoData: FbaVideo, val autoplayMute: Boolean) : Event()

        // time: the listened seconds at a progress milestone, or null for an ad checkpoint
        data class Ping(override val videoData: FbaVideo, val time: Int?) : Event()
        data class Advert(override val videoData: FbaVideo, val outcome: TrackOutcome) : Event()
        data class Eof(override val videoData: FbaVideo) : Event()
    }
}

package app.callbacks

import android.os.Bundle
import android.os.RemoteException
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.view.WindowInsetsCompat
import com.google.android.gms.tasks.OnFailureListener
import databinding.FragmentTalkBinding
import it.garsatix.radiodeejay.R
import it.garsatix.radiodeejay.presentation.ui.talk.TalkFragment
import app.util.getDimensionPixelSize
import androidx.media3.extractor.text.CueEncoder
import androidx.media3.extractor.text.CuesWithTiming
import androidx.media3.extractor.text.SubtitleExtractor
import androidx.media3.common.Player
import androidx.media3.common.Rating
import androidx.media3.common.MediaItem
import androidx.media3.session.MediaSession
import androidx.media3.session.MediaSessionImpl
import androidx.media3.session.MediaControllerImplLegacy
import androidx.media3.session.MediaSessionStub
import androidx.media3.session.MediaSessionLegacyStub
import androidx.media3.session.PlayerInfo
import androidx.media3.session.PlayerWrapper
import androidx.media3.session.SessionResult

/**
 * The meaning of `target` depends on which interface is called, and each method casts it to the
 * type it needs. A target of the wrong type throws ClassCastException.
 */
class TalkCallback(val target: Any?, val kind: Int) :
    androidx.media3.common.util.Consumer<CuesWithTiming>,
    androidx.media3.common.util.ListenerSet.Event<Player.Listener>,
    MediaSessionImpl.RemoteControllerTask,
    MediaSessionLegacyStub.SessionTask,
    MediaSessionStub.SessionTask<Any?, MediaSessionImpl>,
    MediaSessionStub.ControllerPlayerTask,
    OnFailureListener,
    com.google.firebase.crashlytics.internal.analytics.AnalyticsEventLogger,
    androidx.core.view.OnApplyWindowInsetsListener {

    /**
     * The player is not kept.
     */
    constructor(session: MediaSessionLegacyStub, player: Rating) : this(session, 5)

    override fun run(session: MediaSessionImpl, controller: MediaSession.ControllerInfo, index: Int): Any? =
        session.onAddMediaItemsOnHandler(controller, com.google.common.collect.ImmutableList.of(target as MediaItem))

    /**
     * Stores the cues and passes them on unless they start before the current limit.
     */
    override fun accept(t: CuesWithTiming) {
        val resolver = target as SubtitleExtractor
        val entry = SubtitleExtractor.Sample(t.startTimeUs, CueEncoder().encode(t.cues, t.durationUs))
        // The entry is always stored, even when it is not passed on.
        resolver.samples.add(entry)
        val j = resolver.seekTimeUs
        // An unset limit lets every entry through, and an entry that starts exactly at the limit
        // also passes. With a limit of 1000, an entry at 999 is only stored.
        if (j != -9223372036854775807L && t.b < j) {
            return
        }
        resolver.writeToOutput(entry)
    }

    @Suppress("UNCHECKED_CAST")
    override fun run(result: PlayerWrapper, controller: MediaSession.ControllerInfo) {
        (target as androidx.media3.common.util.Consumer<PlayerWrapper>).accept(result)
    }

    override fun run(controller: MediaSession.ControllerInfo) {
        val impl = (target as MediaSessionLegacyStub).sessionImpl
        // Without e0() neither `w` nor `X` runs.
        if (impl.playerWrapper.getCurrentMediaItemWithCommandCheck() == null) {
            return
        }
        impl.resolveControllerInfoForCallback(controller)
        com.google.common.util.concurrent.Futures.immediateFuture(SessionResult(-6))
    }

    override fun logEvent(name: String, outState: Bundle) {
        (target as com.google.firebase.crashlytics.AnalyticsDeferredProxy).analyticsEventLogger.logEvent(name, outState)
    }

    @Throws(RemoteException::class)
    override fun run(callback: MediaSession.ControllerCb, index: Int) {
        callback.onAvailableCommandsChangedFromPlayer(index, target as Player.Commands)
    }

    override fun onFailure(e: Exception) {
        val forest = timber.log.Timber.Forest
        forest.tag("FirebaseMessagingManager")
        forest.d("Unsubscription from topic: " + (target as String) + " FAILED")
        forest.tag("FirebaseMessagingManager")
        forest.d(e.toString())
    }

    override fun invoke(t2: Player.Listener) {
        // Any kind other than 1 or 2, including 5 from the secondary constructor, takes the last
        // branch.
        when (kind) {
            1 -> t2.onAvailableCommandsChanged((target as androidx.media3.exoplayer.ExoPlayerImpl).availableCommands)
            2 -> t2.onVolumeChanged((target as PlayerInfo).volume)
            else -> t2.onMediaMetadataChanged((target as MediaControllerImplLegacy).controllerInfo.playerInfo.mediaMetadata)
        }
    }

    /**
     * Moves the toolbar and the image below the system bars and passes on the side and bottom insets.
     */
    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val fragment = target as TalkFragment
        val toolbarLayoutParams =
            (fragment.binding as FragmentTalkBinding).toolbar.layoutParams as? FrameLayout.LayoutParams
        val insetsImpl = insets
        // 7 selects the system bars
        val top = insetsImpl.getInsets(7).top
        // For example, a 96 px dense bar with a 24 px inset gives 120 px, and the top padding
        // keeps the toolbar content below the bars.
        toolbarLayoutParams?.height = getDimensionPixelSize(R.dimen.action_bar_height_dense) + top
        (fragment.binding as FragmentTalkBinding).toolbar.layoutParams = toolbarLayoutParams
        (fragment.binding as FragmentTalkBinding).toolbar.setPadding(0, top, 0, 0)

        val imageLayoutParams =
            (fragment.binding as FragmentTalkBinding).image.layoutParams as? ViewGroup.MarginLayoutParams
        imageLayoutParams?.topMargin = top
        if (imageLayoutParams != null) {
            (fragment.binding as FragmentTalkBinding).image.layoutParams = imageLayoutParams
        }

        // The top inset is set to 0 because it has been applied here. The side and bottom insets
        // are passed on unchanged.
        return insets.replaceSystemWindowInsets(
            insetsImpl.getInsets(7).left,
            0,
            insetsImpl.getInsets(7).right,
            insetsImpl.getInsets(7).bottom
        )
    }
}

/*
 * Sets, for each controller connected to the media session, which session commands and player
 * commands it may use, and fills the session's custom layout with command buttons. invokeSuspend
 * starts from a base set of commands for every controller. It then branches on the ordinal of the
 * content type and, in some branches, on whether the controller's package is the app's own. It
 * adds a favorite button when the auth repository's setup check returns non-null. The companion
 * helpers look up the item's favorite state and turn it into that button.
 */
package playback

import android.os.Bundle
import app.navigation.ContentType
import app.navigation.ItemInfo
import it.android.gedi.onepodcast.media.service.OneMediaSessionService
import logging.Logger as Logger2

class PlaybackActionsCoroutine(
    private val itemId: String?,
    private val audioTypeArg: ContentType?,
    private val mediaService: OneMediaSessionService
) {
    @Suppress("NestedBlockDepth", "LongMethod", "LoopWithTooManyJumpStatements")
    suspend fun invokeSuspend() {
        val itemId = itemId
        val audioType = audioTypeArg
        val mediaService = mediaService
            Logger2.tag("OneMediaSessionService")
            Logger2.debug("setPlaybackActions for -> itemId: $itemId -  audioType: $audioType")

            // With no connected controllers the loop body never runs, so neither the layout nor
            // any commands are set.
            for (controller in mediaService.mediaSession.connectedControllers) {
                // This is the same on every pass; the branches compare it with each controller's
                // package to tell the app's own controller from controllers in other packages.
                val packageName = mediaService.applicationContext.packageName
                Logger2.tag("OneMediaSessionService")
                Logger2.info("SetPlaybackActions for controller - ${controller.packageName}")
                // -------------------------------------------------------------
                //  Session commands
                // -------------------------------------------------------------
                val customLayoutBuilder = androidx.media3.session.SessionCommands.Builder()
                // These custom commands and the numeric codes below go to every controller,
                // whatever the content type, even when the type is null.
                customLayoutBuilder.add(androidx.media3.session.SessionCommand("ACTION_PREPARE_CATALOG_AND_PLAY", Bundle.EMPTY))
                customLayoutBuilder.add(androidx.media3.session.SessionCommand("onepodcast.media.action.SET_SLEEP_TIMER", Bundle.EMPTY))
                customLayoutBuilder.add(androidx.media3.session.SessionCommand("onepodcast.media.action.SET_AUTOPLAY", Bundle.EMPTY))
                customLayoutBuilder
                    .add(50000)
                    .add(50003)
                    .add(50005)
                    .add(50006)
                    .add(50004)

                // -------------------------------------------------------------
                //  Player commands
                // -------------------------------------------------------------
                val playerCommandsBuilder = androidx.media3.common.Player.Commands.Builder()
                // commandFlags and playerCommandsBuilder are the same builder, so additions
                // through either name end up in the single set built after the branch.
                val commandFlags = playerCommandsBuilder
                commandFlags.add(20)
                commandFlags.add(16)
                commandFlags.add(18)
                commandFlags.add(17)
                commandFlags.add(1)
                commandFlags.add(2)
                commandFlags.add(10)
                commandFlags.add(31)
                commandFlags.add(19)
                commandFlags.add(3)

                // A new list on each pass, so buttons built for one controller never carry over to
                // the next.
                val actions: MutableList<androidx.media3.session.CommandButton> = ArrayList()
                // Branches follow the declaration order of ContentType
                when (audioType?.ordinal) {
                    // Unlike the later branches, these ordinals grant their player commands
                    // without regard to the controller's package.
                    0, 1, 2 -> {
                        customLayoutBuilder.add(
                            androidx.media3.session.SessionCommand("onepodcast.media.action.ACTION_FAVORITE", Bundle.EMPTY)
                        )
                        playerCommandsBuilder
                            .add(5)
                            .add(6)
                            .add(7)
                            .add(13)
                            .add(11)
                            .add(12)
                        // Commands 8 and 9 follow exoPlayer.hasNextMediaItem() as read at each call; the value is
                        // not cached between the two.
                        playerCommandsBuilder.addIf(8, mediaService.exoPlayer.hasNextMediaItem())
                        playerCommandsBuilder.addIf(9, mediaService.exoPlayer.hasNextMediaItem())

                        // The favorite button is added only when this result is non-null;
                        // otherwise this branch leaves actions empty.
                        val queryResult = mediaService.sessionSettingsUC.userAuthRepository.checkSetupState()
                        if (queryResult != null) {
                            // May be null when the item or its section type is unknown;
                            // buildFavoriteAction handles that case.
                            val isFavorite = queryIsFavorite(itemId, audioType, mediaService)
                            actions.add(buildFavoriteAction(isFavorite))
                        }
                    }

                    3 -> {
                        // For example, when the app's own controller is connected, this is true
                        // and commands 5, 11 and 12 are added while 7 and 9 are not; any other
                        // package gets the reverse.
                        val isMediaControllerFromMediaSession = controller.packageName == packageName
                        customLayoutBuilder.add(
                            androidx.media3.session.SessionCommand("onepodcast.media.action.ACTION_FAVORITE", Bundle.EMPTY)
                        )
                        customLayoutBuilder.add(
                            androidx.media3.session.SessionCommand("onepodcast.media.action.ACTION_BACK_TO_LIVE", Bundle.EMPTY)
                        )
                        customLayoutBuilder.add(
                            androidx.media3.session.SessionCommand(
                                "onepodcast.media.action.ACTION_BACK_TO_PROGRAM_START",
                                Bundle.EMPTY
                            )
                        )
                        playerCommandsBuilder.addIf(
                            5,
                            isMediaControllerFromMediaSession
                        ).addIf(
                            11,
                            isMediaControllerFromMediaSession
                        )
                            .addIf(
                                12,
                                isMediaControllerFromMediaSession
                            )
                            .addIf(
                                7,
                                !isMediaControllerFromMediaSession
                            )
                            .addIf(
                                9,
                                !isMediaControllerFromMediaSession
                            )
                        // Buttons keep their insertion order: BackToStart first, then GoLive, then
                        // Favorite when the setup check passes.
                        actions.add(
                            androidx.media3.session.CommandButton.Builder()
                                .setSessionCommand(
                                    androidx.media3.session.SessionCommand(
                                        "onepodcast.media.action.ACTION_BACK_TO_PROGRAM_START",
                                        Bundle.EMPTY
                                    )
                                )
                                .setIconResId(2131230988)
                                .setDisplayName("BackToStart")
                                .setExtras(Bundle.EMPTY)
                                .setEnabled(true)
                                .build()
                        )
                        actions.add(
                            androidx.media3.session.CommandButton.Builder()
                                .setSessionCommand(
                                    androidx.media3.session.SessionCommand("onepodcast.media.action.ACTION_BACK_TO_LIVE", Bundle.EMPTY)
                                )
                                .setIconResId(2131231056)
                                .setDisplayName("GoLive")
                                .setExtras(Bundle.EMPTY)
                                .setEnabled(true)
                                .build()
                        )
                        val queryResult = mediaService.sessionSettingsUC.userAuthRepository.checkSetupState()
                        if (queryResult != null) {
                            val isFavorite = queryIsFavorite(itemId, audioType, mediaService)
                            actions.add(buildFavoriteAction(isFavorite))
                        }
                    }
                    // Here the app's own controller receives none of the extra player commands;
                    // only controllers from other packages can get 6 and 7, and also 8 and 9 when
                    // a next item exists.
                    4 -> {
                        val isMediaControllerFromMediaSession = controller.packageName == packageName
                        customLayoutBuilder.add(
                            androidx.media3.session.SessionCommand("onepodcast.media.action.ACTION_FAVORITE", Bundle.EMPTY)
                        )
                        playerCommandsBuilder
                            .addIf(
                                6,
                                !isMediaControllerFromMediaSession
                            )
                            .addIf(
                                7,
                                !isMediaControllerFromMediaSession
                            )
                        // Needs both a controller from another package and exoPlayer.hasNextMediaItem() true. For
                        // example, the app's own controller always gets false here.
                        playerCommandsBuilder.addIf(
                            8,
                            !isMediaControllerFromMediaSession && mediaService.exoPlayer.hasNextMediaItem()
                        )
                        playerCommandsBuilder.addIf(
                            9,
                            !isMediaControllerFromMediaSession && mediaService.exoPlayer.hasNextMediaItem()
                        )

                        val queryResult = mediaService.sessionSettingsUC.userAuthRepository.checkSetupState()
                        if (queryResult != null) {
                            val isFavorite = queryIsFavorite(itemId, audioType, mediaService)
                            actions.add(buildFavoriteAction(isFavorite))
                        }
                    }
                    else -> Unit
                }
                // Built only after the branch, so the commands a branch adds are part of what is
                // sent.
                val playbackLayout = customLayoutBuilder.build()
                val playerCommands = playerCommandsBuilder.build()
                // The session-wide layout is set again on every pass, so once the loop ends the
                // session holds the list built for the last controller.
                mediaService.mediaSession.setCustomLayout(actions)
                // Unlike the layout, the available commands are set for this controller alone.
                mediaService.mediaSession.setAvailableCommands(
                    controller,
                    playbackLayout,
                    playerCommands
                )
            }
    }

    companion object {
        /**
         * Returns null when itemId or audioType is null, or when no section type matches the
         * content type. Otherwise it returns the result of the suspending isFavoriteUC call.
         */
        private suspend fun queryIsFavorite(
            itemId: String?,
            audioType: ContentType?,
            mediaService: OneMediaSessionService
        ): Boolean? {
            val showType = if (itemId != null && audioType != null) {
                ItemInfo.SectionTypeSelector.fromContentType(audioType)
            } else null

            // itemId is checked again because showType can be null on its own, when
            // fromContentType finds no match.
            return if (itemId != null && showType != null) {
                mediaService.isFavoriteUC(itemId, showType)
            } else null
        }

        /**
         * The command extra carries the negation of the current state: true gives false, false
         * gives true, and null stays null.
         */
        private fun buildFavoriteAction(isFavorite: Boolean?): androidx.media3.session.CommandButton {
            return androidx.media3.session.CommandButton.Builder()
                .setSessionCommand(
                    androidx.media3.session.SessionCommand(
                        "onepodcast.media.action.ACTION_FAVORITE",
                        androidx.core.os.bundleOf("onepodcast.media.action.ACTION_FAVORITE_EXTRA_VALUE" to (isFavorite?.not()))
                    )
                )
                .setIconResId(when (isFavorite) {
                    true -> 2131231036
                    else -> 2131231035
                })
                .setDisplayName("Favorite")
                .setExtras(Bundle.EMPTY)
                .setEnabled(true)
                .build()
        }
    }
}

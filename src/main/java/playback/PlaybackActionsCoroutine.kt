package playback

import android.os.Bundle
import app.navigation.ContentType
import app.navigation.ItemInfo
import it.android.gedi.onepodcast.media.service.OneMediaSessionService
import logging.Logger2

/**
 * Rebuilds the custom layout, player commands and action buttons from the content type and pushes
 * them to every connected controller.
 */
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

            // Built once per controller, because for ordinals 3 and 4 the grants depend on whether
            // the controller belongs to this app's own package.
            for (controller in mediaService.mediaSession.a.e()) {
                val packageName = mediaService.applicationContext.packageName
                Logger2.tag("OneMediaSessionService")
                Logger2.info("SetPlaybackActions for controller - ${controller.a.a.a}")
                // -------------------------------------------------------------
                //  Session commands
                // -------------------------------------------------------------
                val customLayoutBuilder = V1.j2_2.a_2()
                // These three session commands go into every layout, whatever the content type,
                // including a null one.
                customLayoutBuilder.a.add(V1.i2_2("ACTION_PREPARE_CATALOG_AND_PLAY", Bundle.EMPTY))
                customLayoutBuilder.a.add(V1.i2_2("onepodcast.media.action.SET_SLEEP_TIMER", Bundle.EMPTY))
                customLayoutBuilder.a.add(V1.i2_2("onepodcast.media.action.SET_AUTOPLAY", Bundle.EMPTY))
                customLayoutBuilder
                    .a(50000)
                    .a(50003)
                    .a(50005)
                    .a(50006)
                    .a(50004)

                // -------------------------------------------------------------
                //  Player commands
                // -------------------------------------------------------------
                val playerCommandsBuilder = K0.G_2.a_2.a_3()
                val commandFlags = playerCommandsBuilder.a
                commandFlags.a(20)
                commandFlags.a(16)
                commandFlags.a(18)
                commandFlags.a(17)
                commandFlags.a(1)
                commandFlags.a(2)
                commandFlags.a(10)
                commandFlags.a(31)
                commandFlags.a(19)
                commandFlags.a(3)

                // Stays empty for a null type or an ordinal outside 0 to 4, so those controllers
                // get no action buttons.
                val actions: MutableList<V1.b_2> = ArrayList()
                // Branches follow the declaration order of ContentType
                when (audioType?.ordinal) {
                    0, 1, 2 -> {
                        customLayoutBuilder.a.add(
                            V1.i2_2("onepodcast.media.action.ACTION_FAVORITE", Bundle.EMPTY)
                        )
                        playerCommandsBuilder
                            .a(5)
                            .a(6)
                            .a(7)
                            .a(13)
                            .a(11)
                            .a(12)
                        // Commands 8 and 9 follow exoPlayer.j() as read at each call; the value is
                        // not cached between the two.
                        playerCommandsBuilder.b(8, mediaService.exoPlayer.j())
                        playerCommandsBuilder.b(9, mediaService.exoPlayer.j())

                        val queryResult = mediaService.getCurrentUserUC.userRepository.getCurrentUser()
                        // Without a current user the favorite command stays in the layout, but no
                        // favorite button is added.
                        if (queryResult != null) {
                            val isFavorite = queryIsFavorite(itemId, audioType, mediaService)
                            actions.add(buildFavoriteAction(isFavorite))
                        }
                    }

                    3 -> {
                        // True only when the controller's package name equals this app's package
                        // name.
                        val isMediaControllerFromMediaSession = controller.a.a.a == packageName
                        customLayoutBuilder.a.add(
                            V1.i2_2("onepodcast.media.action.ACTION_FAVORITE", Bundle.EMPTY)
                        )
                        customLayoutBuilder.a.add(
                            V1.i2_2("onepodcast.media.action.ACTION_BACK_TO_LIVE", Bundle.EMPTY)
                        )
                        customLayoutBuilder.a.add(
                            V1.i2_2(
                                "onepodcast.media.action.ACTION_BACK_TO_PROGRAM_START",
                                Bundle.EMPTY
                            )
                        )
                        // Commands 5, 11 and 12 take this flag, while 7 and 9 take its opposite,
                        // so each controller gets one of the two sets.
                        playerCommandsBuilder.b(
                            5,
                            isMediaControllerFromMediaSession
                        ).b(
                            11,
                            isMediaControllerFromMediaSession
                        )
                            .b(
                                12,
                                isMediaControllerFromMediaSession
                            )
                            .b(
                                7,
                                !isMediaControllerFromMediaSession
                            )
                            .b(
                                9,
                                !isMediaControllerFromMediaSession
                            )
                        // Buttons are appended in this order, so back-to-start comes first, then
                        // go-live, and favorite last when present.
                        actions.add(
                            V1.b_2(
                                V1.i2_2(
                                    "onepodcast.media.action.ACTION_BACK_TO_PROGRAM_START",
                                    Bundle.EMPTY
                                ),
                                -1,
                                0,
                                2131230988,
                                null,
                                "BackToStart",
                                Bundle.EMPTY,
                                true
                            )
                        )
                        actions.add(
                            V1.b_2(
                                V1.i2_2("onepodcast.media.action.ACTION_BACK_TO_LIVE", Bundle.EMPTY),
                                -1,
                                0,
                                2131231056,
                                null,
                                "GoLive",
                                Bundle.EMPTY,
                                true
                            )
                        )
                        val queryResult = mediaService.getCurrentUserUC.userRepository.getCurrentUser()
                        if (queryResult != null) {
                            val isFavorite = queryIsFavorite(itemId, audioType, mediaService)
                            actions.add(buildFavoriteAction(isFavorite))
                        }
                    }
                    4 -> {
                        val isMediaControllerFromMediaSession = controller.a.a.a == packageName
                        customLayoutBuilder.a.add(
                            V1.i2_2("onepodcast.media.action.ACTION_FAVORITE", Bundle.EMPTY)
                        )
                        playerCommandsBuilder
                            .b(
                                6,
                                !isMediaControllerFromMediaSession
                            )
                            .b(
                                7,
                                !isMediaControllerFromMediaSession
                            )
                        // Needs both a controller from another package and exoPlayer.j() true. For
                        // example, the app's own controller always gets false here.
                        playerCommandsBuilder.b(
                            8,
                            !isMediaControllerFromMediaSession && mediaService.exoPlayer.j()
                        )
                        playerCommandsBuilder.b(
                            9,
                            !isMediaControllerFromMediaSession && mediaService.exoPlayer.j()
                        )

                        val queryResult = mediaService.getCurrentUserUC.userRepository.getCurrentUser()
                        if (queryResult != null) {
                            val isFavorite = queryIsFavorite(itemId, audioType, mediaService)
                            actions.add(buildFavoriteAction(isFavorite))
                        }
                    }
                    else -> Unit
                }
                val playbackLayout = customLayoutBuilder.c()
                val playerCommands = playerCommandsBuilder.c()
                N0.a_2.f(
                    /* obj */ actions,
                    /* message */ "layout must not be null"
                )
                val actionSlots = U5.A_2.l(actions)
                val mediaSessionLegacy = mediaService.mediaSession.a
                // The same slot list is stored in both fields before d() receives it with 4, so
                // the fields match what was passed on.
                mediaSessionLegacy.A = actionSlots
                mediaSessionLegacy.s.c = actionSlots
                mediaSessionLegacy.d(C6.c_2(actionSlots, 4))
                N0.a_2.f(
                    /* obj */ controller, /* message */
                    "controller must not be null"
                )
                val iMediaSessionImplLegacy = mediaSessionLegacy.g
                // When this check fails, the layout and commands go out only through h.f.n for
                // this controller.
                if (iMediaSessionImplLegacy.d.i(
                    /* arg1 */ controller
                    )
                ) {
                    if (mediaSessionLegacy.k(controller)) {
                        mediaSessionLegacy.y(
                            playbackLayout,
                            playerCommands
                        )
                        val controller2 = mediaSessionLegacy.g()
                        if (controller2 != null) {
                            mediaSessionLegacy.h.f.n(
                                controller2,
                                playbackLayout,
                                playerCommands
                            )
                        }
                    }
                    // Runs whether or not k(controller) passed; only y() and the g() controller
                    // depend on it.
                    iMediaSessionImplLegacy.d.n(
                        /* arg1 */ controller,
                        /* arg2 */ playbackLayout,
                    /* arg3 */ playerCommands
                    )
                    mediaSessionLegacy.c(
                        controller,
                        S3.n_2(
                            playbackLayout,
                            playerCommands
                        )
                    )
                    mediaSessionLegacy.c.a(false, false)
                } else {
                    mediaSessionLegacy.h.f.n(
                        controller,
                        playbackLayout,
                        playerCommands
                    )
                }
            }
    }

    companion object {
        /**
         * Returns null when itemId or audioType is null, or when no section type maps from the
         * content type. The favorite use case is queried only when both values are present.
         */
        private suspend fun queryIsFavorite(
            itemId: String?,
            audioType: ContentType?,
            mediaService: OneMediaSessionService
        ): Boolean? {
            val showType = if (itemId != null && audioType != null) {
                ItemInfo.SectionTypeSelector.fromContentType(audioType)
            } else null

            return if (itemId != null && showType != null) {
                mediaService.isFavoriteUC.isFavorite(itemId, showType)
            } else null
        }

        /**
         * The extra holds the opposite of the current state, so a tap requests the toggle. For
         * example, true gives false and null gives null.
         */
        private fun buildFavoriteAction(isFavorite: Boolean?): V1.b_2 {
            return V1.b_2(
                V1.i2_2(
                    "onepodcast.media.action.ACTION_FAVORITE",
                    X.b_2.a("onepodcast.media.action.ACTION_FAVORITE_EXTRA_VALUE" to (isFavorite?.not()))
                ),
                -1,
                0,
                when (isFavorite) {
                    // Only a confirmed favorite gets this icon; false and null both fall to the
                    // other one.
                    true -> 2131231036
                    else -> 2131231035
                },
                null,
                "Favorite",
                Bundle.EMPTY,
                true
            )
        }
    }
}

package playback

import app.navigation.ContentType
import app.navigation.HomePodcast
import app.navigation.HomeRadio
import app.tracking2.PlayerState
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.withContext
import library.version.Logger2

class ShowLastPlayingAudioCoroutine(
    private val playerController: MediaPlayerServiceConnection
) {
    private val mediaPlayerServiceConnection: MediaPlayerServiceConnection get() = playerController

    /**
     * With no ready connection, the last playing audio is restored into the list; with a ready
     * connection, the "garsatix" radio loads and plays instead.
     */
    suspend fun run() {
        if (!mediaPlayerServiceConnection.connection.isReady()) {
            // The stored audio is read on the player controller's own dispatcher.
            val lastPlayingAudio = withContext(mediaPlayerServiceConnection.playerController.dispatcher) {
                mediaPlayerServiceConnection.playerController.getLastPlayingAudio()
            }
            Logger2.log("LastPlayingAudio: $lastPlayingAudio")
            val audioContent = lastPlayingAudio ?: return
            // Premium audio is restored only for an authenticated user; a missing auth counts as
            // not authenticated.
            if (audioContent.isPremium()) {
                val userAuth = mediaPlayerServiceConnection.userAuthHolder.userAuthRepository.getUserAuth()
                if (userAuth?.authenticated != true) {
                    return
                }
            }
            mediaPlayerServiceConnection.isOnAirRadio = audioContent.type == ContentType.ON_AIR_RADIO

            // While the connection is busy nothing is shown; hasPendingLoad is set before the list
            // is handed over.
            if (!mediaPlayerServiceConnection.isBusy) {
                mediaPlayerServiceConnection.hasPendingLoad = true

                val audioContentList = listOf(audioContent)
                val parentAction = if (mediaPlayerServiceConnection.isOnAirRadio) {
                    HomeRadio(0)
                } else {
                    HomePodcast(0)
                }

                mediaPlayerServiceConnection.showAudioList(audioContentList, audioContent, parentAction)
            }
        } else {
            // With a ready connection, start the "garsatix" radio instead
            val designJingles = mediaPlayerServiceConnection.contentSource.radios().firstOrNull()
            // Only the first emission of radios is used; if it is empty or has no "garsatix" brand,
            // nothing loads.
            designJingles
                ?.find { it.brand.id == "garsatix" }
                ?.let {
                    mediaPlayerServiceConnection.loadAudioList(
                        mediaContentList = listOf(it),
                        selectedItem = it,
                        parentAction = HomeRadio(0),
                        playImmediately = true,
                        repeatMode = PlayerState.RepeatMode.TRUE
                    )
                }
        }
    }
}

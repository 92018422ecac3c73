package app.player

import app.navigation.PageCode
import it.garsatix.radiodeejay.presentation.ui.player.PlayerVM

class PlayLiveOnAir(private val playerVm: PlayerVM) {
    /**
     * Plays the on-air radio for "garsatix"; does nothing when the use case returns null.
     */
    suspend fun playLiveOnAir() {
        val liveOnAirRadio = playerVm.getSingleOnAirRadioUseCase("garsatix")
        liveOnAirRadio?.let { radio ->
            playerVm.playRadio(radio, PageCode.HomeRadio())
        }
    }
}

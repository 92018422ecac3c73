/*
 * Starts catalog playback, tagged with the home podcast page code, of the audio found for the
 * current on-demand state's id. A missing state, id or audio source ends the call without playing.
 */
package it.garsatix.radiodeejay.presentation.ui.player

import it.android.gedi.onepodcast.domain.model.content.AudioContent
import kotlinx.coroutines.CoroutineScope
import app.navigation.PageCode

internal class OnDemandTogglePlayLambda(
    private val vm: PlayerVM,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val od = vm.onDemandState.value ?: return
        val id = od.id ?: return
        val content = vm.audioSource(id.toString()) as AudioContent? ?: return
        vm.playCatalog(content, PageCode.HomePodcast())
    }
}

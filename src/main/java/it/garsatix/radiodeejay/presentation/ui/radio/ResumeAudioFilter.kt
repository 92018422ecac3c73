/*
 * Puts only the Audio items of the given list into the radio state's resume list; for example,
 * three items with one non-Audio leave two.
 */
package it.garsatix.radiodeejay.presentation.ui.radio

import it.android.gedi.onepodcast.domain.model.content.Audio
import it.android.gedi.onepodcast.domain.model.content.AudioContent

internal class ResumeAudioFilter(
    private val vm: RadioVM,
    private val audios: List<AudioContent>
) {
    suspend operator fun invoke() {
        // A null current state stays null, since copy is then not called.
        vm.radioState.setValue(
            vm.radioState.value?.copy(
                resumeAudios = audios.filterIsInstance<Audio>()
            )
        )
    }
}

/*
 * Keeps only the Audio entries of the contents and stores them as the state's radioAudios; a null
 * state stays null.
 */
package it.garsatix.radiodeejay.presentation.ui.account.resume

import it.android.gedi.onepodcast.domain.model.content.Audio
import it.android.gedi.onepodcast.domain.model.content.AudioContent

fun ResumeVM.PodcastListCoroutine(vm: ResumeVM, contents: List<AudioContent>) {
    vm.state.value = vm.state.value?.copy(
        radioAudios = contents.filterIsInstance<Audio>()
    )
}

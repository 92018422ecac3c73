package it.garsatix.radiodeejay.presentation.ui.account.resume

import app.content.WebRadio
import it.android.gedi.onepodcast.domain.model.content.AudioContent

fun ResumeVM.SectionListCoroutine(vm: ResumeVM,contents: List<AudioContent>) {
    // Stores the WebRadio entries of the contents as the state's webradios; a null state stays
    // null.
    vm.state.value = vm.state.value?.copy(webradios = contents.filterIsInstance<WebRadio>())
}

/*
 * Collects the radio section's last audios into a ResumeCollector, skipping any list equal to the
 * previous one by value or by id order.
 */
package it.garsatix.radiodeejay.presentation.ui.radio

import app.navigation.SectionType
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import timber.log.Timber

internal class ResumeLoadCoroutine(
    private val vm: RadioVM
) {
    @Suppress("UNCHECKED_CAST")
    suspend operator fun invoke() {
        Timber.tag("JANE").d("resume")
        // Debounce passes a list on only after 2500 ms with no newer one, so rapid updates yield
        // just the last.
        vm.getLastAudiosBySectionUC(sectionType = SectionType.RADIO)
            .distinctUntilChanged()
            .distinctUntilChanged(ID_COMPARATOR)
            .debounce(2500L)
            .collect(ResumeCollector(vm))
    }
}

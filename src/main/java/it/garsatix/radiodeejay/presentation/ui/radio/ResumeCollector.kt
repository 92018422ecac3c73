/*
 * Receives each resume emission and, on the main dispatcher, hands it to ResumeAudioFilter as a
 * list of audio contents.
 */
package it.garsatix.radiodeejay.presentation.ui.radio

import it.android.gedi.onepodcast.domain.model.content.AudioContent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

internal class ResumeCollector<T>(private val vm: RadioVM) : FlowCollector<T> {
    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: T) {
        // The cast only checks that the value is a List, not its element types.
        withContext(Dispatchers.Main) {
            ResumeAudioFilter(
                vm = vm,
                audios = value as List<AudioContent>
            ).invoke()
        }
    }
}

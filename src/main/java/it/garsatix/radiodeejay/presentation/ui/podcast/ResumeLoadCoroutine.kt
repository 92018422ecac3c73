/*
 * Collects the audio container entries for list type 2 and turns each one into a series/audio
 * pair. The resulting pairs replace the resume list in the podcast state.
 */
package it.garsatix.radiodeejay.presentation.ui.podcast

import app.repository.getAudio
import it.android.gedi.onepodcast.domain.model.content.Audio
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import functions.c
import functions.h

class ResumeLoadCoroutine(
    private val viewModel: PodcastVM,
) {

    suspend operator fun invoke() {
        viewModel.audioContainersState.getAudioContainersState(
            audioListTypeConstant = 2
        ).h(2500).c().collect {
            // Both lookups run for every entry; only complete series/audio pairs are kept
            val resume = it.mapNotNull { e ->
                val series = viewModel.seriesRepository.getSeries(e.id, true, true)
                val audio = viewModel.audioRepository.getAudio(e.last)
                if (series != null && audio is Audio) series to audio else null
            }
            // The repository lookups run in the collecting context, and only the state write
            // switches to Main; a null state is left as it is.
            withContext(Dispatchers.Main) {
                viewModel.state.value = viewModel.state.value?.run {
                    copy(resume = resume)
                }
            }
        }
    }
}

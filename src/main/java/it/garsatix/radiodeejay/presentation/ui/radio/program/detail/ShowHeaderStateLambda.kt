package it.garsatix.radiodeejay.presentation.ui.radio.program.detail

import header.HomeHeaderState
import it.android.gedi.onepodcast.domain.model.content.Program
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Puts the header, the program and the first episode title into the current detail state,
 * keeping the other values of the state as they are.
 */
internal suspend fun ProgramDetailVM.showHeaderState(
    headerState: HomeHeaderState,
    programNotNull: Program,
    firstEpisodeTitle: String?,
): Unit =
    withContext(Dispatchers.Main) {
        // Runs on the main thread. If the state is still null, the copy is skipped and the state
        // stays null, so the header is dropped.
        state.value =
            state.value?.copy(
                homeHeader = headerState,
                program = programNotNull,
                firstEpisodeTitle = firstEpisodeTitle,
            )
    }

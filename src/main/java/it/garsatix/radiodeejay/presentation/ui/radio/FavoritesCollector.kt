/*
 * Receives each favorites emission and hands it, as a list of audio contents, to
 * FavoritesFilterCoroutine.
 */
package it.garsatix.radiodeejay.presentation.ui.radio

import it.android.gedi.onepodcast.domain.model.content.AudioContent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

internal class FavoritesCollector<T>(private val vm: RadioVM) : FlowCollector<T> {
    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: T) {
        // Runs on the main dispatcher, and the cast only checks that the value is a List, not its
        // element types.
        withContext(Dispatchers.Main) {
            FavoritesFilterCoroutine(
                viewModel = vm,
                items = value as List<AudioContent>
            ).run()
        }
    }
}

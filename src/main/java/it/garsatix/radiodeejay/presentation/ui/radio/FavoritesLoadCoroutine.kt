/*
 * Loads the favorite programs and passes each list that differs from the previous one to a
 * FavoritesCollector; collect suspends for as long as the flow keeps emitting.
 */
package it.garsatix.radiodeejay.presentation.ui.radio

import app.navigation.ContentType2 as ContentType
import kotlinx.coroutines.flow.distinctUntilChanged

internal class FavoritesLoadCoroutine(private val vm: RadioVM) {
    @Suppress("UNCHECKED_CAST")
    suspend operator fun invoke() {
        vm.getFavoritesBySectionUC.load(
            contentType = ContentType.Programs
        )
            .distinctUntilChanged()
            .collect(FavoritesCollector(vm))
    }
}

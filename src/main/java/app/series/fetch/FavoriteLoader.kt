/*
 * Wraps the favourite-flag decision in a Deferred started on the caller's scope, so it can run
 * alongside other work.
 */
package app.series.fetch

import app.navigation.ItemInfo
import it.android.gedi.onepodcast.domain.model.content.Series
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async

/**
 * Calcola isFavorite in async: dal servizio dei preferiti se richiesto,
 * altrimenti dalla serie.
 */
class FavoriteLoader(
    private val scope: CoroutineScope,
    private val favoriteOnly: Boolean,
    private val owner: FetchSeriesByIdUCImpl,
    private val seriesId: Long,
    private val series: Series
) {
    fun load(): Deferred<Boolean> = scope.async {
        // When favoriteOnly is true, the stored series object is ignored and the id is looked up
        // through the owner as ItemInfo.Series.
        if (favoriteOnly) {
            owner.isFavouriteUC(
                seriesId.toString(),
                ItemInfo.Series
            )
        } else {
            series.isFavorite()
        }
    }
}

/*
 * Turns a mixed search response into a flat list of PlayableItem values. Each result is dispatched
 * on its runtime type to the matching per-type mapper, and every mapper that needs the brand
 * resolver gets the same one. Results of an unhandled type are logged and skipped. The output
 * keeps the response order but may be shorter.
 */
package app.content.mapper

import app.content.PlayableItem
import it.android.gedi.onepodcast.domain.model.content.Brand
import it.android.gedi.onepodcast.framework.network.model.content.AudioRemote
import it.android.gedi.onepodcast.framework.network.model.content.PlaylistRemote
import it.android.gedi.onepodcast.framework.network.model.content.ProgramRemote
import it.android.gedi.onepodcast.framework.network.model.content.ProgramSeasonRemote
import it.android.gedi.onepodcast.framework.network.model.content.SearchResponse
import it.android.gedi.onepodcast.framework.network.model.content.SeriesRemote
import it.android.gedi.onepodcast.framework.network.model.content.SeriesSeasonRemote
import it.android.gedi.onepodcast.framework.network.model.content.SpeakerRemote
import logging.Logger

suspend fun SearchResponse.toDomain(resolveBrand: suspend (String) -> Brand?): List<PlayableItem> {
    val results = mutableListOf<PlayableItem?>()
    // A null results list gives an empty list rather than an error.
    val originalResults = this.results ?: return results.filterNotNull()
    for (r in originalResults) {
        // When a result matches more than one type, the first matching branch in this order
        // decides which mapper runs.
        when (r) {
            is AudioRemote -> results.add(r.toDomain(resolveBrand))
            is ProgramSeasonRemote -> results.add(r.toDomain(resolveBrand))
            is PlaylistRemote -> results.add(r.toDomain(resolveBrand))
            is ProgramRemote -> results.add(r.toDomain(resolveBrand))
            is SeriesRemote -> results.add(r.toDomain(resolveBrand))
            is SeriesSeasonRemote -> results.add(r.toSeriesSeasonContent(resolveBrand))
            is SpeakerRemote -> results.add(r.toSpeaker())
            else -> Logger.warn("unhandled SequenceRemote: $r")
        }
    }

    // mappers return null for entries whose brand could not be resolved
    return results.filterNotNull()
}

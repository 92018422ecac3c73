package app.content.mapper

import app.content.PlayableItem
import it.android.gedi.onepodcast.domain.model.content.Brand
import it.android.gedi.onepodcast.framework.network.model.content.AudiosResponse

/**
 * Items are mapped one at a time in response order, each awaiting brandResolver. The first value
 * is the response's own count, not the mapped list size.
 */
suspend fun AudiosResponse.map(brandResolver: suspend (String) -> Brand?): Pair<Int, List<PlayableItem>> =
    run {
        val audios = mutableListOf<PlayableItem>()
        for (playableItem in results) {
            audios.add(playableItem.map(brandResolver))
        }

        count to audios.toList()
    }

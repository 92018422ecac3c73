package app.content.mapper

import it.android.gedi.onepodcast.domain.model.content.Audio
import it.android.gedi.onepodcast.domain.model.content.Brand
import it.android.gedi.onepodcast.framework.network.model.content.AudiosResponse

/**
 * Items are mapped one at a time in response order, each awaiting brandResolver; those whose brand
 * is unknown are left out. The first value is the response's own count, not the mapped list size.
 */
suspend fun AudiosResponse.toDomain(brandResolver: suspend (String) -> Brand?): Pair<Int, List<Audio>> =
    run {
        val audios = mutableListOf<Audio>()
        for (playableItem in results) {
            playableItem.toDomain(brandResolver)?.let { audios.add(it) }
        }

        count to audios.toList()
    }

/*
 * Maps a remote playlist to a domain Playlist, or returns null when its brand id is missing or
 * brandResolver returns null for it; that case is logged with the whole remote object.
 */
package app.content.mapper

import app.content.Playlist
import logging.Logger as Logger2
import app.ui.util.abbreviate
import it.android.gedi.onepodcast.domain.model.content.Brand
import it.android.gedi.onepodcast.framework.network.model.content.PlaylistRemote

suspend fun PlaylistRemote.toDomain(brandResolver: suspend (String) -> Brand?): Playlist? =
    run {
        val brand = this.brand?.id?.let { brandResolver(it) }
        if (brand == null) {
            Logger2.logger.log("Brand not found with id = '${this.brand?.id}', PlaylistRemote = $this")
            null
        } else {
            val name = this.name?.abbreviate() ?: ""
            val description = this.description?.abbreviate() ?: ""
            // Only audio ids are kept, and entries with a null id are dropped; the audios list
            // itself starts empty.
            val contentItemsIds = this.audios?.mapNotNull { it.id } ?: listOf()
            val images = this.images?.toImages(this.image)
            // orderAsc is true when order is present and differs from "desc" after trimming: "
            // desc " gives false, "asc" gives true, and a missing order gives false.
            val sortDesc = this.order?.let { it.trim() != "desc" } ?: false

            Playlist(
                id = this.id,
                idExt = this.idExt ?: "",
                name = name,
                description = description,
                audiosIds = contentItemsIds,
                audios = emptyList(),
                brand = brand,
                images = images,
                tags = this.tags ?: emptyList(),
                lastEpisodeId = null,
                orderAsc = sortDesc,
                isFavorite = false
            )
        }
    }

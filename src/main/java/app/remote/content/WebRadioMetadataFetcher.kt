package app.remote.content

import app.content.WebRadioMetadata
import app.content.WebRadioPlaylistSong
import app.content.mapper.toPlaylistSong
import it.android.gedi.onepodcast.framework.network.model.content.WebRadioMetadataResponse
import kotlinx.coroutines.flow.FlowCollector

class WebRadioMetadataFetcher(private val source: WebRadioRetrofitSource, private val url: String) {

	/**
	 * Richiede i metadati della web radio all'url indicato ed emette il risultato
	 * convertito nel collector; se manca il brano in onda ne usa uno segnaposto.
	 */
	suspend operator fun invoke(collector: FlowCollector<WebRadioMetadata>) {
		val data = source.service.getWebRadioMetadata(url)
		// A missing json or current song yields a fixed placeholder song, so the emitted metadata
		// always has one.
		val now = data.json?.now?.toPlaylistSong() ?: WebRadioPlaylistSong("<id>", "<title>", "<artist>", null, null)
		// Missing next or playlist lists become empty lists rather than null.
		val next = data.json?.next?.map(WebRadioMetadataResponse.MetadataPlaylistSongRemote::toPlaylistSong) ?: emptyList()
		val playlist = data.json?.playlist?.map(WebRadioMetadataResponse.MetadataPlaylistSongRemote::toPlaylistSong) ?: emptyList()
		collector.emit(WebRadioMetadata(now, next, playlist))
	}

}

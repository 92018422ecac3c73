/*
 * Maps a playlist response to domain songs, dropping any entry whose mapping yields null, so the
 * list may be shorter.
 */
package app.remote.content

import app.content.OnAirSong
import it.android.gedi.onepodcast.framework.network.model.content.PlaylistRemoteResp
import onair.mapper.toOnAirSong

internal object PastPlaylistMappingContinuation : suspend (PlaylistRemoteResp) -> List<OnAirSong> {
    override suspend fun invoke(response: PlaylistRemoteResp): List<OnAirSong> = response.result.mapNotNull { it.toOnAirSong() }
}

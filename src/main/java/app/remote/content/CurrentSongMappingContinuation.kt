/*
 * Maps an on-air song response to a domain song, returning null when the response has no result.
 */
package app.remote.content

import app.content.OnAirSong
import it.android.gedi.onepodcast.framework.network.model.content.OnAirSongRemoteResp
import onair.mapper.toOnAirSong

internal object CurrentSongMappingContinuation : suspend (OnAirSongRemoteResp) -> OnAirSong? {
    override suspend fun invoke(response: OnAirSongRemoteResp): OnAirSong? = response.result?.toOnAirSong()
}

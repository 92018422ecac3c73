package onair.mapper

import app.content.OnAirSong
import it.android.gedi.onepodcast.framework.network.model.content.OnAirSongRemote
import org.joda.time.DateTimeZone
import org.joda.time.format.DateTimeFormat

// The song times are Rome wall-clock times, like every time of the on-air API.
private val datePlayFormat = DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss")
    .withZone(DateTimeZone.forID("Europe/Rome"))

/**
 * A song without its hash (the song's id) is dropped. An unreadable play time leaves datePlay null;
 * a missing artist or title becomes empty.
 */
fun OnAirSongRemote.toOnAirSong(): OnAirSong? {
    val hash = songHash ?: return null
    return OnAirSong(
        songHash = hash,
        programId = programId,
        programName = programName,
        datePlay = datePlay?.let { runCatching { datePlayFormat.parseDateTime(it) }.getOrNull() },
        artist = artist.orEmpty(),
        title = title.orEmpty(),
        coverUrl = coverUrl,
    )
}

/*
 * Contract for a group of audio episodes, exposed both as Audio objects and as ids.
 */
package app.content

import it.android.gedi.onepodcast.domain.model.content.Audio

interface EpisodeCollection {
    val id: Long
    val downloadName: String
    val allEpisodes: List<Audio>
    val allEpisodesIds: List<Long>
}

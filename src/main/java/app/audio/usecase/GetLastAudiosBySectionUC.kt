/*
 * Suspends, then returns a flow of audio-content lists for the given section type.
 */
package app.audio.usecase

import app.navigation.SectionType
import it.android.gedi.onepodcast.domain.model.content.AudioContent
import kotlinx.coroutines.flow.Flow

interface GetLastAudiosBySectionUC {
    suspend operator fun invoke(sectionType: SectionType): Flow<List<AudioContent>>
}

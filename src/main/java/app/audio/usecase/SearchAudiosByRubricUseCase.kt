/*
 * Exposes SearchRepository.fetch as a Fetcher<String, Audio>, passing each non-null page of
 * results through updateAudiosWithProgressUC.updateAudios.
 */
package app.audio.usecase

import it.android.gedi.onepodcast.domain.model.content.Audio
import app.parsing.Fetcher
import app.resume3.UpdateAudiosWithProgressUCImpl
import app.search.SearchRepository

class SearchAudiosByRubricUseCase constructor(
    private val searchRepository: SearchRepository,
    private val updateAudiosWithProgressUC: UpdateAudiosWithProgressUCImpl
): Fetcher<String, Audio> {

    /**
     * A null repository result is returned as null.
     */
    override suspend fun fetch(query: String, page: Int): List<Audio>? {
        return searchRepository.fetch(query, page)
            ?.let { updateAudiosWithProgressUC.updateAudios<Audio>(it) }
    }
}

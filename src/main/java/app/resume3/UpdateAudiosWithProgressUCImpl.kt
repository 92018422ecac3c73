package app.resume3

import app.resume.ResumeRepository
import app.setup.port.SetupGateway
import it.android.gedi.onepodcast.domain.model.content.Audio
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope

class UpdateAudiosWithProgressUCImpl(
    private val resumeRepository: ResumeRepository,
    private val userAuthRepository: SetupGateway
) {
    /**
     * Returns one audio per input, in input order; an empty list makes no repository calls.
     */
    suspend fun invoke(audios: List<Audio>): List<Audio> = coroutineScope {
        val auth = userAuthRepository.checkSetupState()
        val isNew = auth == null
        // Lookups run concurrently, and awaitAll keeps input order, so states[index] matches
        // audios[index].
        val deferred =
            audios.map { audio -> async { resumeRepository.getAudioState(isNew, auth, audio.id.toString()) } }
        val states = deferred.awaitAll()
        states.size
        audios.size
        // mapping 1 a 1
        audios.mapIndexed { index, audio ->
            val state = states[index] // può essere null
            // aggiorna listened se c’è uno stato
            val listened = state?.seconds ?: audio.listened

            audio.copy(
                listened = listened
            )
        }
    }

    /**
     * The form the search use cases call on the repository's playable items: the audios among them,
     * in their order, with their progress.
     */
    @Suppress("UNCHECKED_CAST")
    suspend fun <T> updateAudios(items: List<*>): List<T> = invoke(items.filterIsInstance<Audio>()) as List<T>

    /**
     * single() holds because the list version returns exactly one item per input.
     */
    suspend fun invoke(audio: Audio): Audio {
        return invoke(listOf(audio)).single()
    }
}

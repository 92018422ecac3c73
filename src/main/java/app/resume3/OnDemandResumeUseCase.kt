/*
 * Loads the most recent audio across the podcast and radio sections. Both last-audio records are
 * read with the same setup state. When both exist, the newer timestamp wins and a tie goes to
 * podcast: for example, timestamps 500 and 500 load the podcast id.
 */
package app.resume3

import app.audio.usecase.GetAudioByIdUCImpl
import app.navigation.SectionType
import app.resume.ResumeRepository
import app.setup.port.SetupGateway
import it.android.gedi.onepodcast.domain.model.content.AudioContent

class OnDemandResumeUseCase(
    private val resumeRepository: ResumeRepository,
    private val userAuthRepository: SetupGateway,
    private val getAudioByIdUC: GetAudioByIdUCImpl,
) {
    suspend fun execute(): AudioContent? {
        // A null setup state is sent as the flag true together with the null value.
        val userAuth = userAuthRepository.checkSetupState()
        val lastPodcastAudio =
            resumeRepository.getLastAudio(userAuth == null, userAuth, SectionType.PODCAST)
        val lastRadioAudio =
            resumeRepository.getLastAudio(userAuth == null, userAuth, SectionType.RADIO)

        return when {
            lastPodcastAudio != null && lastRadioAudio != null -> {
                if (lastPodcastAudio.timeStamp >= lastRadioAudio.timeStamp) {
                    getAudioByIdUC(lastPodcastAudio.id)
                } else {
                    getAudioByIdUC(lastRadioAudio.id)
                }
            }

            // Reached only when the radio record is null, so the lone podcast record is loaded.
            lastPodcastAudio != null -> {
                getAudioByIdUC(lastPodcastAudio.id)
            }

            lastRadioAudio != null -> {
                getAudioByIdUC(lastRadioAudio.id)
            }

            else -> null
        }
    }
}

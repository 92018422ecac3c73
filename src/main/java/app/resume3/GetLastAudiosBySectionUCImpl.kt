/*
 * Builds a stream of the user's recently played audios in a section, resolved to full content. The
 * guest check runs once, when invoke is called.
 */
package app.resume3

import app.audio.usecase.GetAudioByIdUCImpl
import app.navigation.SectionType
import app.resume.ResumeRepository
import app.setup.port.SetupGateway
import app.domain.repository.BrandRepository
import brand.usecase.BrandContentFetcher
import kotlinx.coroutines.flow.Flow
import it.android.gedi.onepodcast.domain.model.content.AudioContent
import app.audio.usecase.GetLastAudiosBySectionUC

class GetLastAudiosBySectionUCImpl(
    internal val getWebRadioByBroadcasterAndIdUC: BrandContentFetcher,
    private val userAuthRepository: SetupGateway,
    internal val brandRepository: BrandRepository,
    internal val getAudioByIdUC: GetAudioByIdUCImpl,
    private val resumeRepository: ResumeRepository,
) : GetLastAudiosBySectionUC {

    override suspend fun invoke(sectionType: SectionType): Flow<List<AudioContent>> {
        val userAuth = userAuthRepository.checkSetupState()
        val isGuest = userAuth == null
        // The repository flow is obtained now, but no entry is resolved until the returned flow is
        // collected, and then it uses this instance's internal fetchers.
        return LastAudiosBySectionFlow(
            useCase = this,
            sectionType = sectionType,
            upstream = resumeRepository.getLastAudios(isGuest, userAuth, sectionType),
        )
    }
}

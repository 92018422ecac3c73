/*
 * Finds the audio most recently played in a section and loads its full content. The setup state
 * decides between a guest and a signed-in lookup. Shows and podcasts load the stored id directly,
 * while web radio first resolves a brand and then a numeric id, both parsed from the stored id.
 * Other sections give null.
 */
package app.resume3

import app.audio.usecase.GetAudioByIdUCImpl
import app.navigation.SectionType
import app.resume.ResumeRepository
import app.setup.port.SetupGateway
import app.domain.repository.BrandRepository
import brand.usecase.BrandContentFetcher
import it.android.gedi.onepodcast.domain.model.content.AudioContent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GetLastAudioBySectionUCImpl(
    private val getWebRadioByBroadcasterAndIdUC: BrandContentFetcher,
    private val userAuthRepository: SetupGateway,
    private val brandRepository: BrandRepository,
    private val getAudioByIdUC: GetAudioByIdUCImpl,
    private val resumeRepository: ResumeRepository,
) {
    suspend fun invoke(sectionType: SectionType): AudioContent? {
        val userAuth = userAuthRepository.checkSetupState()
        val isGuest = userAuth == null
        // Returns null early when nothing was played in this section, before any switch to the IO
        // dispatcher.
        val lastAudio = resumeRepository.getLastAudio(isGuest, userAuth, sectionType)
            ?: return null
        return withContext(Dispatchers.IO) {
            when (sectionType) {

                SectionType.SHOWS, SectionType.PODCASTS -> {
                    getAudioByIdUC.invoke(lastAudio.id)
                }

                SectionType.WEBRADIO -> {
                    // The id holds the brand id followed by the numeric web radio id
                    val split = lastAudio.id.split("-")
                    // An unknown brand makes the whole call return null rather than fail.
                    val brand = brandRepository.getBrandById(split[0]) ?: return@withContext null
                    getWebRadioByBroadcasterAndIdUC.fetchBrandContent(
                        brand,
                        split[1].toLong()
                    )
                }

                else -> null
            }
        }

    }
}

/*
 * Rebuilds the content of the last played audio for the current setup state. It reads the setup
 * state, fetches the last-playing record from the resume repository and then, on the IO
 * dispatcher, looks up the record's brand. Based on the record's type it loads on-demand audio by
 * id, the on-air radio by brand, or a web radio by brand and numeric id.
 */
package app.resume3

import app.audio.usecase.GetAudioByIdUCImpl
import app.navigation.AudioType
import usecase.GetSingleOnAirRadioUseCase
import app.resume.ResumeRepository
import app.resume.usecase.GetLastPlayingAudioUseCase
import app.setup.port.SetupGateway
import app.domain.repository.BrandRepository
import brand.usecase.BrandContentFetcher
import it.android.gedi.onepodcast.domain.model.content.AudioContent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LastPlayingAudioUseCase(
    private val resumeRepository: ResumeRepository,
    private val userAuthRepository: SetupGateway,
    private val getSingleOnAirRadioUC: GetSingleOnAirRadioUseCase,
    private val getWebRadioByBroadcasterAndIdUC: BrandContentFetcher,
    private val getAudioByIdUC: GetAudioByIdUCImpl,
    private val brandRepository: BrandRepository,
) : GetLastPlayingAudioUseCase {

    override suspend fun getLastPlayingAudio(): AudioContent? {
        val userAuth = userAuthRepository.checkSetupState()
        // The first argument is true exactly when the setup state is null; a null record skips
        // straight to the final null.
        resumeRepository.getLastPlaying(userAuth == null, userAuth)?.let { lastPlaying ->
            return withContext(Dispatchers.IO) {
                // A missing brand yields null for every type, including on demand, where the brand
                // itself is never passed on.
                val brand = brandRepository.getBrandById(lastPlaying.brand) ?: return@withContext null
                // A type value absent from byValue falls to the else branch and gives null.
                when (AudioType.byValue[lastPlaying.type]) {
                    AudioType.ON_DEMAND -> getAudioByIdUC(lastPlaying.id)
                    AudioType.ON_AIR -> getSingleOnAirRadioUC(lastPlaying.brand)
                    AudioType.WEB_RADIO -> getWebRadioByBroadcasterAndIdUC.fetchBrandContent(brand, lastPlaying.id.toLong())
                    else -> null
                }
            }
        }
        return null
    }

}

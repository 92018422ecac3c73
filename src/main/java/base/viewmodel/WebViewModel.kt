package base.viewmodel

import android.content.Context
import androidx.lifecycle.viewModelScope
import app.audio.usecase.GetAudioByIdUCImpl
import app.navigation.ContentType
import app.navigation.PageCode
import auth.Auth
import brand.usecase.BrandContentFetcher
import brands.SingleBrandUseCase
import it.android.gedi.onepodcast.domain.model.content.AudioContent
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * View model of the web-page screens (talk, game). The page asks for login, register, logout and
 * playback through "dsh://" links; login and register come from BaseViewModel.
 */
abstract class WebViewModel : BaseViewModel() {
    @Inject lateinit var getAudioByIdUC: GetAudioByIdUCImpl
    @Inject lateinit var getSingleBrandUC: SingleBrandUseCase
    @Inject lateinit var getWebRadioByBroadcasterAndIdUC: BrandContentFetcher
    @Inject lateinit var contextProvider: Auth<Context>

    // Login, register and logout of the page go through the injected provider.
    override fun getAuthProvider(): Auth<Context>? = contextProvider

    /**
     * Signs the user out through the same provider login2 uses; with no provider nothing happens.
     * The page is reloaded by the fragment afterwards.
     */
    fun sendLogout() {
        viewModelScope.launch { getAuthProvider()?.logout() }
    }

    /**
     * Plays the episode or the station's web radio a page link names by id. Other types, a missing
     * id or an id that finds nothing play nothing (playCatalog ignores null).
     */
    fun playContent(contentType: ContentType, itemId: String?) {
        viewModelScope.launch(Dispatchers.IO) {
            val id = itemId ?: return@launch
            val content: AudioContent? = when (contentType) {
                ContentType.PODCAST_EPISODE -> getAudioByIdUC(id)
                ContentType.WEB_RADIO -> getSingleBrandUC.repository.getGarsatixBrand(false)
                    ?.let { brand -> getWebRadioByBroadcasterAndIdUC.fetchBrandContentByType(brand, id) }
                else -> null
            }
            val pageCode = if (contentType == ContentType.WEB_RADIO) PageCode.HomeRadio() else PageCode.PodcastEpisodeDetail()
            playCatalog(content, pageCode)
        }
    }
}

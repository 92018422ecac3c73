/*
 * Resolves an ad tag URL from the request's audio content, brand, screen and collection name
 * through the brand fetcher, then builds a new IMA ads loader for the session service's ImaService
 * and sends one ads request with that URL. The ImaService instance receives the loader, its error
 * and loaded callbacks, a progress handler and content progress, so all ad state lives on it.
 */
package playback

import com.google.ads.interactivemedia.v3.api.ImaSdkFactory
import app.ads.ImaService
import app.media.CatalogItem
import app.tasks.TaskCallbackAdapter
import domain.brands.BrandFetcher
import logging.Logger as Logger2
import it.android.gedi.onepodcast.domain.model.content.AudioContent
import it.android.gedi.onepodcast.domain.model.content.Brand
import it.android.gedi.onepodcast.media.service.OneMediaSessionService
import kotlinx.coroutines.CoroutineScope

/** Builds the IMA ad tag URL for [request] and, when there is one, asks the IMA SDK for ads with it. */
class RequestAdContinuation(
    val service: OneMediaSessionService,
    val request: CatalogItem,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val brandFetcher: BrandFetcher = service.buildImaRequestUrlUC
        val audioContent: AudioContent = request.audioContent
        val brand: Brand = audioContent.brand
        val collectionName: String? = audioContent.collectionName
        val fetchBrand: String? =
            brandFetcher.fetchBrand(
                brand,
                request.screen,
                collectionName,
            )
        // A null URL means no ads for this item, so nothing on imaService is touched and any
        // earlier loader stays in place.
        if (fetchBrand != null) {
            val imaService: ImaService = service.imaService
            val context = imaService.mediaService
            val videoAdPlayer = imaService.videoAdPlayer
            val createAudioAdDisplayContainer = ImaSdkFactory.createAudioAdDisplayContainer(context, videoAdPlayer)
            val imaSdkSettings = imaService.imaSdkSettings
            val imaSdkFactory = imaService.imaSdkFactory
            val adsLoader = imaSdkFactory.createAdsLoader(context, imaSdkSettings, createAudioAdDisplayContainer)
            // Stored before listeners are added because later steps read the loader back from
            // imaService; each run replaces the previous loader.
            imaService.adsLoader = adsLoader
            adsLoader?.addAdErrorListener(imaService)
            imaService.adsLoader?.addAdsLoadedListener(imaService)
            // The handler wraps the same videoAdPlayer passed to the display container above.
            imaService.progressHandler =
                ImaService.ProgressHandler(
                    videoAdPlayer,
                )
            val createAdsRequest = imaSdkFactory.createAdsRequest()
            createAdsRequest.setAdTagUrl(fetchBrand)
            createAdsRequest.setContentProgressProvider(
                TaskCallbackAdapter(
                    imaService,
                ),
            )
            Logger2.tag("ImaService")
            Logger2.log("Requesting ads with URL: %s", fetchBrand)
            // If createAdsLoader returned null, the safe call means no request is sent.
            imaService.adsLoader?.requestAds(createAdsRequest)
        }
    }
}

/*
 * Turns a brand's web radio page into a flow of loading, error and content states, then keeps
 * polling that station's metadata. Each page gets its favorite flag, and emitWebRadio then
 * collects the metadata flow in a loop that ends only on cancellation. IO failures are retried
 * every ten seconds. Each metadata item is emitted with the page, followed by a wait sized from
 * the next song's play time, so a page's collect block runs until the coroutine is cancelled.
 */
package app.webradio.detail

import app.content.WebRadio
import app.content.WebRadioMetadata
import app.favorites.IsFavoriteUC
import app.navigation.ItemInfo
import it.android.gedi.onepodcast.domain.model.content.Brand
import java.io.IOException
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.retryWhen
import kotlinx.coroutines.isActive
import app.domain.repository.WebRadioRepository
import brand.usecase.BrandContentObserver
import brand.usecase.BrandContentSource

class GetWebRadioDetailUCImpl(
    private val webRadioRepository: WebRadioRepository,
    private val isFavoriteUC: IsFavoriteUC
) : BrandContentObserver {

    override fun observeBrandContent(
        brand: Brand,
        cacheTime: Long
    ): Flow<BrandContentSource> {

        return flow<BrandContentSource> {

            webRadioRepository.observeBrandPage(brand, cacheTime)
                .map { webRadio -> webRadio.copy(isFavorite = isFavoriteUC(webRadio.id.toString(), ItemInfo.MusicMix) ?: false) }
                .onStart { this@flow.emit(GetWebRadioDetailUCStateImpl(isLoading = true)) }
                .catch { error -> this@flow.emit(GetWebRadioDetailUCStateImpl(error = error, isLoading = false)) }
                .collect { webRadio ->
                    emitWebRadio(webRadio)
                }
        }

    }

    private suspend fun FlowCollector<BrandContentSource>.emitWebRadio(webRadio: WebRadio) {

        while (currentCoroutineContext().let { !it.isActive.not() }) {


            // metadataUrl must be non-null here, otherwise this throws.
            webRadioRepository.observeMetadata(webRadio.metadataUrl!!)
                .retryWhen { cause, _ -> shouldRetry(cause) }
                .collect { webRadioMeta ->


                    emitAndWait(webRadioMeta, webRadio)

                }
        }
    }

    /**
     * Any IOException waits ten seconds and retries with no attempt limit; any other cause ends
     * retrying and is rethrown.
     */
    private suspend fun shouldRetry(e: Throwable): Boolean {

        return if (e is IOException) {
            delay(SEC_10)
            true
        } else {
            false
        }
    }

    private suspend fun FlowCollector<BrandContentSource>.emitAndWait(
        webRadioMeta: WebRadioMetadata,
        webRadio: WebRadio
    ) {

        // Ten seconds is used when there is no next song or it has no datePlay.
        var waitTime: Long = 10 * SEC

        webRadioMeta.next.firstOrNull()?.datePlay?.let {
            val now: Long = System.currentTimeMillis()
            val songTotalDuration: Long = it.millis
            val estimatedDuration = songTotalDuration - now
            // Fail instead of wrapping around when the subtraction overflows
            if ((songTotalDuration xor estimatedDuration) < 0L && (songTotalDuration xor now) < 0L) {
                throw ArithmeticException("The calculation caused an overflow: $songTotalDuration - $now")
            }
            // Next song 30 s ahead gives 30,000 + 10,000 = 40,000 ms; one that started 2 s ago
            // gives 8,000, raised to the 15,000 floor.
            waitTime =
                (estimatedDuration + SEC * 10).coerceAtLeast(SEC * 15)
        }

        emit(GetWebRadioDetailUCStateImpl(webRadio, webRadioMeta, false))

        // Holding the collector here delays reading the next metadata item until the wait ends.
        delay(waitTime)
    }

    private companion object {
        const val SEC = 1000L
        const val SEC_10 = 10 * SEC
    }
}

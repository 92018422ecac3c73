/*
 * Wraps a flow of resume entries and turns each emitted list into full audio content. For every
 * upstream list it emits one list that holds only the entries that resolved. Entries in other
 * sections, entries with unknown brands and any lookup that returns null are left out, so the
 * output can be shorter than the input.
 */
package app.resume3

import app.navigation.SectionType
import audio.state.LastAudioResume
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import it.android.gedi.onepodcast.domain.model.content.AudioContent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class LastAudiosBySectionFlow(
    private val upstream: Flow<List<LastAudioResume>>,
    private val useCase: GetLastAudiosBySectionUCImpl,
    private val sectionType: SectionType,
) : Flow<List<AudioContent>> {

    override suspend fun collect(collector: FlowCollector<List<AudioContent>>) {
        // Each entry is fetched in turn on the IO dispatcher, so a list is emitted only after
        // every lookup for it finishes, and upstream lists are handled one after another.
        upstream.collect { lastAudios ->
            collector.emit(lastAudios.mapNotNull { content ->
                withContext(Dispatchers.IO) {
                    when (sectionType) {
                        SectionType.PODCASTS, SectionType.SHOWS ->
                            useCase.getAudioByIdUC.invoke(content.id)

                        SectionType.WEBRADIO -> {
                            // The id holds the brand id followed by the numeric web radio id
                            val split = content.id.split("-")
                            val brand = useCase.brandRepository.getBrandById(split[0])
                                ?: return@withContext null
                            useCase.getWebRadioByBroadcasterAndIdUC.fetchBrandContent(
                                brand,
                                split[1].toLong()
                            )
                        }

                        else -> null
                    }
                }
            })
        }
    }
}

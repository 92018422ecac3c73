/*
 * Picks the on-demand episode for the player: the resume use case's result, else the first episode
 * of the first home podcast series. An Audio result fills vm.onDemandState with its metadata and
 * listened position, stops the player and restarts the player for that id. Any other result,
 * including null, sets a loading placeholder with a no-on-demand description.
 */
package it.garsatix.radiodeejay.presentation.ui.player

import app.date.DateFormats
import it.android.gedi.onepodcast.domain.model.content.Audio
import it.android.gedi.onepodcast.domain.model.content.AudioContent
import it.garsatix.radiodeejay.R
import kotlinx.coroutines.CoroutineScope
import app.navigation.ContentType
import app.util.getFormattedString
import util.formatDuration

internal class SetFirstOnDemandStateLambda(
    private val vm: PlayerVM,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        var audioContent = vm.onDemandResumeUseCase.execute()

        if(audioContent == null)
        {
            // Fall back to the first episode of the first home podcast series
            audioContent =
                vm.homeRepository.getHomeContent()?.podcast?.firstOrNull()?.let{
                    // A missing home content or podcast list, an empty series, or a result that is
                    // not AudioContent leaves audioContent null, which leads to the placeholder
                    // branch.
                    vm.searchBySeriesIdUseCase.searchBySeriesId(it.id, it.audiosSortType(), null, 1, 1)?.firstOrNull() as? AudioContent
                }
        }

        // A non-null result that is not Audio gets the same placeholder as null.
        if (audioContent is Audio) {
            // The date is parsed with the slash format and rewritten in the long format. endTime
            // is the duration with a leading minus, so a 90000 ms episode shows "-" followed by
            // formatDuration(90000).
            vm.onDemandState.setValue(
                PlayerVM.OnDemandState(
                    id = audioContent.id,
                    type = audioContent.type,
                    containerName = audioContent.containerName ?: "",
                    date = audioContent.date?.let { DateFormats.DATE_SLASH_FORMAT.parseDateTime(it).toString(DateFormats.DATE_LONG_FORMAT) } ?: "",
                    title = audioContent.name,
                    subtitle = audioContent.speakers.joinToString(" - ") { it.name },
                    image = audioContent.images?.mediumOrFallback ?: "",
                    position = audioContent.listened,
                    duration = audioContent.duration.toLong(),
                    startTime = formatDuration(0L),
                    endTime = "-${formatDuration(audioContent.duration.toLong())}"
                ),
            )

            vm.stopPlayer()

            vm.playerFor(audioContent.id).cancel(null)
            vm.playerFor(audioContent.id).start()
        }
        else {
            vm.onDemandState.setValue(
                PlayerVM.OnDemandState(
                    id = null,
                    type = ContentType.PODCAST_EPISODE,
                    containerName = "",
                    date = "",
                    title = getFormattedString(R.string.loading),
                    subtitle = getFormattedString(R.string.description_no_ondemand),
                    image = "",
                    position = 0L,
                    duration = 0L,
                    startTime = formatDuration(0L),
                    endTime = "-${formatDuration(0L)}",
                )
            )
        }
    }
}

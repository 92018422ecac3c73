/*
 * Turns each incoming audio metadata item into the player view model's observable fields, choosing
 * a branch by the ordinal of the item's content type. Ordinal 3 rebuilds the program state from
 * the scheduled programs. Ordinal 4 hands off to MediaItemUpdateCoroutine on the main dispatcher.
 * Ordinal 5 copies titles from the current ad state, and every other ordinal builds a fresh
 * web-radio state and schedules a refresh. Later position updates in MediaPositionCollector edit
 * the same program and web-radio states in place.
 */
package it.garsatix.radiodeejay.presentation.ui.player

import app.date.DateFormats
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import app.media.AudioMetadata
import app.navigation.ContentType
import util.formatDuration

class MediaItemCollector(private val vm: PlayerVM) : FlowCollector<AudioMetadata> {
    override suspend fun emit(value: AudioMetadata) {
        val audioMetadata = value
        vm.isLoading.set(false)
        // The advertising flag is set for every item, but the content type is kept from before an
        // ad, so position updates during the ad still see the prior type once the flag clears.
        vm.isAdvertising.set(audioMetadata.type == ContentType.ADVERTISING)

        if (audioMetadata.type !== ContentType.ADVERTISING) {
            vm.contentType.set(audioMetadata.type)
        }
        val artistName = vm.artistName
        val programTitle = vm.programTitle
        val programSubtitle = vm.programSubtitle
        val title = audioMetadata.title
        val id = audioMetadata.id
        val durationMs = audioMetadata.duration
        val mediaUri = audioMetadata.mediaUri
        // branches follow the ContentType ordinal
        when (audioMetadata.type.ordinal) {
            3 -> {
                vm.refreshJob.cancel(null)
                // An unknown or non-numeric id gives -1, or null when there is no schedule, and
                // getOrNull(-1) then yields null, so the subtitle falls back to an empty string.
                val idx = vm.scheduledPrograms?.indexOfFirst { it.id == id.toLongOrNull() }
                val program = vm.scheduledPrograms?.getOrNull(idx ?: -1)
                val programState = vm.programState

                // Position fields and labels are carried over from the previous program state when
                // one exists, otherwise they start at 0, with the end label built from this item's
                // duration.
                programState.set(
                    PlayerVM.ProgramInfo(
                        id = id.toLongOrNull(),
                        time = org.joda.time.DateTime().toString(DateFormats.DATE_LONG_FORMAT),
                        title = title,
                        subtitle = program?.speakers?.joinToString(" - ") ?: "",
                        cover = audioMetadata.subtitle,
                        url = mediaUri ?: "",
                        startDate = programState.value?.startDate ?: 0L,
                        endDate = programState.value?.endDate ?: 0L,
                        isLive = false,
                        duration = audioMetadata.duration,
                        timeLabel = programState.value?.timeLabel
                            ?: formatDuration(0L),
                        endLabel = programState.value?.endLabel
                            ?: formatDuration(durationMs),
                        container = audioMetadata.container
                    )
                )

                vm.refreshPlayback()

                // The bar fields are read back from the stored program state, so they show the
                // cover as subtitle and the url as artist.
                programTitle.set(programState.value?.title);
                programSubtitle.set(programState.value?.cover);
                artistName.set(programState.value?.url);
                programState.value?.let {
                    vm.progressMax.set(it.duration.toInt())
                }
            }

            4 -> {
                withContext(Dispatchers.Main) {
                    MediaItemUpdateCoroutine(vm, audioMetadata)()
                    // The big player's web-radio tab follows the web radio that plays.
                    SetFirstWebRadioStateLambda(vm)(this)
                }
            }

            5 -> {
                // A missing ad state clears both title fields to null.
                val data = vm.adState.value
                programTitle.set(data?.title);
                programSubtitle.set(data?.subtitle);
            }

            else -> {
                val data = PlayerVM.WebRadioInfo(
                    id = id.toLongOrNull(),
                    type = audioMetadata.type,
                    imageUri = audioMetadata.artUri ?: "",
                    time = audioMetadata.date?.let {
                        // A null date gives an empty string, while a malformed one makes Joda's
                        // parseDateTime throw out of emit.
                        DateFormats.DATE_SLASH_FORMAT.parseDateTime(it).toString(DateFormats.DATE_LONG_FORMAT)
                    } ?: "",
                    title = title,
                    subtitle = audioMetadata.description ?: "",
                    url = mediaUri ?: "",
                    startDate = audioMetadata.listened * 1000,
                    endDate = audioMetadata.duration,
                    startLabel = formatDuration(
                        audioMetadata.listened * 1000
                    ),
                    endLabel = "-" + formatDuration(durationMs)
                )
                vm.webRadioState.set(data)
                vm.refreshMetadata()
                // Refresh scheduling happens only for numeric ids.
                id.toLongOrNull()?.let {
                    vm.scheduleRefresh(it).cancel(null)
                    vm.scheduleRefresh(it).start()
                }
                programTitle.set(vm.webRadioState.value?.title);
                programSubtitle.set(audioMetadata.subtitle);
                artistName.set(vm.webRadioState.value?.url);

                // Progress max equals the item duration held in endDate.
                vm.webRadioState.value?.let {
                    vm.progressMax.set(it.endDate.toInt())
                }
            }
        }
    }
}

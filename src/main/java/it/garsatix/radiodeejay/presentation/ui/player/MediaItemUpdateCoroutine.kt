/*
 * Stores channel info built from the metadata, then points the title fields at it and zeroes the
 * progress maximum. While web radio is the current type and the shown title differs from the new
 * channel's, it clears the artist and emits a message event with the channel title. Playlist
 * metadata is copied only when the player's current content is a WebRadio.
 */
package it.garsatix.radiodeejay.presentation.ui.player

import app.content.WebRadio
import app.media.AudioMetadata
import app.navigation.ContentType

class MediaItemUpdateCoroutine(
    private val vm: PlayerVM,
    private val mediaItem: AudioMetadata
) {
    suspend operator fun invoke() {
        mediaItem.let {
            vm.channelState.set(
                PlayerVM.ChannelInfo(
                    title = it.title,
                    subtitle = it.subtitle,
                    id = it.id.toLongOrNull(),
                    uri = it.mediaUri ?: ""
                )
            )

            // This compares against the previous title, so it must run before programTitle is
            // overwritten below.
            if (vm.contentType.value == ContentType.WEB_RADIO && vm.programTitle.value != vm.channelState.value?.title) {
                vm.artistName.set(null)
                vm.eventChannel.setValue(
                    PlayerVM.PlayerEvent.ShowMessage(
                        vm.channelState.value?.title ?: ""
                    ))
            }
            vm.programTitle.set(vm.channelState.value?.title)
            vm.programSubtitle.set(vm.channelState.value?.subtitle)
            vm.progressMax.set(0)

            val c = vm.player().currentContent as? WebRadio
            c?.playlistMetadata?.let {
                vm.channelDetails.value = it
            }
        }
    }

}

package app.resume.hilt

import it.android.gedi.onepodcast.domain.model.content.AudioContent
import it.garsatix.radiodeejay.presentation.ui.account.resume.ResumeVM
import kotlinx.coroutines.flow.collect
import app.content.WebRadio

/**
 * Job that deletes the listening history of an [AudioContent]
 */
class RemoveSingleResumeJob(
        private val content: AudioContent,
        private val vm: ResumeVM
) {

    suspend fun run() {
        // Content without a remote category is left untouched.
        val category = content.type.category ?: return
        // Web radios use a prefixed key, for example id 42 becomes "garsatix-42".
        val index = if (content is WebRadio) "garsatix-${content.id}" else content.id.toString()
        vm.deleteAudioFromSectionUC(index, category.value).collect()
    }
}

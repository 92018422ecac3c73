/*
 * Builds a container state from the remote l value and a numeric id, or returns null if l is
 * missing or the id fails to parse.
 */
package audio.mapping

import audio.state.AudioContainerState
import it.android.gedi.onepodcast.framework.network.model.resume.AudioContainerStateRemote
import timber.log.Timber

fun AudioContainerStateRemote.toAudioContainer(id:String): AudioContainerState?{
    return try {
        if (l != null) AudioContainerState(id.toLong(), l) else null
    }catch (ex:NumberFormatException){
        Timber.d(ex)
        null
    }
}

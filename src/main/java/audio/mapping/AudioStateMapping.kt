/*
 * Builds an audio state from the remote s value and a numeric id, or returns null if s fails the
 * isNotNull check or the id cannot parse as a Long.
 */
package audio.mapping

import audio.state.AudioState
import it.android.gedi.onepodcast.framework.network.model.resume.AudioStateRemote
import timber.log.Timber
import app.util.isNotNull

fun AudioStateRemote.toAudioState(id:String): AudioState?{
    return try {
        if(!listOf(s).all { it.isNotNull() }) null
        else
            AudioState(id.toLong(), s!!)
    }catch (ex:NumberFormatException){
        Timber.d(ex)
        null
    }
}

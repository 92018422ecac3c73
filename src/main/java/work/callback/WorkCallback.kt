/*
 * Declares callbacks that schedule work for a resume-listening source and report when it finishes.
 */
package work.callback

import android.content.Context
import source.ResumeListeningRoomSource
import state.Unavailable

interface WorkCallback {
    fun schedule(context: Context, request: Unavailable, source: ResumeListeningRoomSource)
    fun onFinished(source: ResumeListeningRoomSource)
}

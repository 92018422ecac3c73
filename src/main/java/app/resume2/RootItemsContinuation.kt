package app.resume2

import audio.state.LastAudioResume
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.GenericTypeIndicator
import com.google.firebase.database.ValueEventListener
import it.android.gedi.onepodcast.framework.network.model.resume.AudioStateRemote
import logging.Logger
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * Reads audios/<id> under the user's node for one entry of a "last" section: the saved position
 * with the entry's time stamp, 0 when no position is saved, null when the read is cancelled (the
 * caller drops those entries).
 */
suspend fun RootItemsContinuation(entry: Map.Entry<String, Long>, reference: DatabaseReference): LastAudioResume? =
    suspendCoroutine { continuation ->
        reference.child("audios").child(entry.key).addListenerForSingleValueEvent(object : ValueEventListener {
            override fun onDataChange(snapshot: DataSnapshot) {
                val remote = snapshot.getValue(object : GenericTypeIndicator<AudioStateRemote>() {})
                continuation.resume(LastAudioResume(entry.key, remote?.s ?: 0L, entry.value))
            }

            override fun onCancelled(error: DatabaseError) {
                Logger.e(error.message)
                continuation.resume(null)
            }
        })
    }

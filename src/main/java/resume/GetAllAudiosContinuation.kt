/*
 * Suspending pass-through to getAllAudios that returns its result unchanged.
 */
package resume

suspend fun ResumeListeningRoomSource.getAllAudiosContinuation() = getAllAudios()

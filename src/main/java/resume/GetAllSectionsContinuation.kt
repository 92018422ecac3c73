/*
 * Suspending pass-through to getAllSections that returns its result unchanged.
 */
package resume

suspend fun ResumeListeningRoomSource.getAllSectionsContinuation() = getAllSections()

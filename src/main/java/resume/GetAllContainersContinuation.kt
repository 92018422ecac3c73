/*
 * Suspending pass-through to getAllContainers that returns its result unchanged.
 */
package resume

suspend fun ResumeListeningRoomSource.getAllContainersContinuation() = getAllContainers()

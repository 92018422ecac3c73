/*
 * One suspending call: a program id string in, a nullable AudioContainerState out.
 */
package app.resume.usecase

import audio.state.AudioContainerState

interface GetSingleProgramStateUseCase {
    suspend fun getSingleProgramState(programId: String): AudioContainerState?
}

/*
 * Fetches the states of audio containers for one container id as a flow, passing the repository
 * the setup state and a flag that is true only when that state is null.
 */
package app.resume3

import app.navigation.ParentType
import app.resume.ResumeRepository
import app.setup.port.SetupGateway
import audio.state.AudioContainerState
import kotlinx.coroutines.flow.Flow

class GetAudioContainersStateUCImpl(
    private val resumeRepository: ResumeRepository,
    private val userAuthRepository: SetupGateway
) {
    suspend fun invoke(audioContainerId: Int): Flow<List<AudioContainerState>> {
        val auth = userAuthRepository.checkSetupState()
        val parentType = ParentType.SERIES
        return resumeRepository.getAudioContainersState(
            auth == null,
            auth,
            audioContainerId
        )
    }
}

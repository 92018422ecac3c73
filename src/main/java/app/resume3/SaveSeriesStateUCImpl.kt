package app.resume3

import app.navigation.ParentType
import app.resume.ResumeRepository
import app.setup.port.SetupGateway
import app.usecase.SaveSeriesStateUseCase
import audio.state.AudioContainerState
import kotlinx.coroutines.flow.Flow
import model.LoadState

internal class SaveSeriesStateUCImpl(
    private val resumeRepository: ResumeRepository,
    private val userAuthRepository: SetupGateway,
) : SaveSeriesStateUseCase {

    override suspend fun invoke(audioContainerState: AudioContainerState): Flow<LoadState> {
        // Setup state is read on every call, so a user who finishes setup between saves stops
        // counting as new.
        val auth = userAuthRepository.checkSetupState()
        val isNew = auth == null
        // Same call as for programs except the parent type is SERIES.
        return resumeRepository.saveState(
            isNew,
            auth,
            audioContainerState.id,
            audioContainerState.last,
            ParentType.SERIES
        )
    }

    /**
     * Reads the saved state of one series. Without a setup user the device's store is read, with
     * force set and a null userAuth.
     */
    override suspend fun saveSeriesState(resumeId: String) = with(userAuthRepository.checkSetupState()) {
        resumeRepository.getSingleState(
            force = this == null,
            userAuth = this,
            resumeId = resumeId,
            type = ParentType.SERIES
        )
    }
}

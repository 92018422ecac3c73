package app.resume3

import app.navigation.ParentType
import app.resume.ResumeRepository
import app.setup.port.SetupGateway
import app.usecase.SaveSeriesStateUseCase2
import audio.state.AudioContainerState

internal class SaveSeriesStateUCImpl(
    private val resumeRepository: ResumeRepository,
    private val userAuthRepository: SetupGateway
) : SaveSeriesStateUseCase2 {

    override suspend fun invoke(audioContainerState: AudioContainerState) {
        // Setup state is read on every call, so a user who finishes setup between saves stops
        // counting as new.
        val auth = userAuthRepository.checkSetupState()
        val isNew = auth == null
        // Same call as for programs except the parent type is SERIES.
        resumeRepository.saveState(
            isNew,
            auth,
            audioContainerState.id,
            audioContainerState.last,
            ParentType.SERIES
        )
    }

}

package app.resume3

import app.navigation.ParentType
import app.resume.ResumeRepository
import app.setup.port.SetupGateway
import app.usecase.SaveSeriesStateUseCase

internal class SaveSeriesStateUCImpl(
    private val resumeRepository: ResumeRepository,
    private val userAuthRepository: SetupGateway,
) : SaveSeriesStateUseCase {

    /**
     * Without a setup user the state is still saved, with force set and a null userAuth.
     */
    override suspend fun saveSeriesState(resumeId: String) = with(userAuthRepository.checkSetupState()) {
        resumeRepository.saveParentState(
            force = this == null,
            userAuth = this,
            resumeId = resumeId,
            type = ParentType.SERIES
        )
    }
}

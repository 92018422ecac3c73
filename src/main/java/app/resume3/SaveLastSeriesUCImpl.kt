/*
 * Records a series as the last opened parent, the same way as the playlist case but with the
 * SERIES type.
 */
package app.resume3

import app.navigation.ParentType
import app.resume.ResumeRepository
import app.setup.port.SetupGateway
import app.usecase.SaveLastSeriesUseCase

internal class SaveLastSeriesUCImpl(
    private val resumeRepository: ResumeRepository,
    private val userAuthRepository: SetupGateway,
) : SaveLastSeriesUseCase {

    /**
     * With no setup user, force is set and userAuth is null.
     */
    override suspend fun saveLastSeries(resumeId: String) = with(userAuthRepository.checkSetupState()) {
        resumeRepository.saveLastParentState(
            force = this == null,
            userAuth = this,
            resumeId = resumeId,
            type = ParentType.SERIES
        )
    }
}

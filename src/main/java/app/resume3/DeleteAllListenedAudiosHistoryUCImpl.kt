/*
 * Reads the setup state, then asks the repository to delete the listened-audio history and returns
 * the repository's LoadState flow.
 */
package app.resume3

import app.resume.ResumeRepository
import app.setup.port.SetupGateway
import app.usecase.DeleteAllListenedAudiosHistoryUseCase
import kotlinx.coroutines.flow.Flow
import model.LoadState

internal class DeleteAllListenedAudiosHistoryUCImpl(
    private val resumeRepository: ResumeRepository,
    private val userAuthRepository: SetupGateway
) : DeleteAllListenedAudiosHistoryUseCase {

    override suspend fun invoke(all: Boolean): Flow<LoadState> {
        val auth = userAuthRepository.checkSetupState()
        // True when all is set or the setup state is null, so all=false with a non-null state
        // gives false.
        val isNew = all || auth == null
        return resumeRepository.deleteAllListenedAudios(isNew, auth)
    }
}

package app.usecase.account

import app.setup.port.SetupGateway
import app.usecase.DeleteAllListenedAudiosHistoryUseCase
import kotlinx.coroutines.flow.collect
import app.resume.ResumeRepository

/**
 * Use case for migrating the local resume data of the user to the remote database.
 */
class MigrateLocalDbToRemoteUCImpl(
    private val resumeRepository: ResumeRepository,
    private val userAuthRepository: SetupGateway,
    private val deleteAllListenedAudiosHistoryUC: DeleteAllListenedAudiosHistoryUseCase
) {

    suspend operator fun invoke() {
        val user = userAuthRepository.checkSetupState()
        // Handle local resume items
        val hasHlsToResume: Boolean? = resumeRepository.checkResume(user)
        // Uploads only when checkResume returns exactly false; true or null skip it, even if the
        // user is null.
        if (hasHlsToResume == false) {
            resumeRepository.uploadResume(user)
        }

        // Cleanup local audio history
        if (user == null) {
            return
        }
        // Collecting drives the returned flow to its end before invoke returns.
        deleteAllListenedAudiosHistoryUC(all = true).collect()
    }
}

/*
 * Stores the keep-sync flag in the resume repository for a given user.
 */
package app.resume3

import app.auth.model.UserAuth
import app.resume.ResumeRepository
import app.setup.port.SetupGateway

class KeepSyncUserUCImpl(
    private val resumeRepository: ResumeRepository,
    private val userAuthRepository: SetupGateway,
) {
    suspend fun keepSyncUser(isKeept: Boolean, userAuth: UserAuth? = null) {
        // Setup state is queried only when the caller passes no userAuth.
        resumeRepository.setKeepSync(isKeept, userAuth ?: userAuthRepository.checkSetupState())
    }
}

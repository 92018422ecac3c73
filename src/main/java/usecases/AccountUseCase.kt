package usecases

import app.profile.LoadContextContinuation

interface AccountUseCase {
    // Runs the account load and hands back what it returned.
    suspend operator fun invoke(loadUser: LoadContextContinuation): Any?
}

package app.usecase.account

import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import app.profile.LoadContextContinuation
import usecases.AccountUseCase

class AccountUCImpl : AccountUseCase {

    override suspend fun invoke(loadUser: LoadContextContinuation): Any? {
        // Loads the user in a child coroutine and waits for its result
        val user = coroutineScope {
            async { loadUser.invoke() }
        }
        // coroutineScope returns only after the child finishes, so await hands back a finished
        // result.
        return user.await()
    }
}

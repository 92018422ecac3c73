package usecases

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking

interface PremiumObserverUseCase {
    // Emits whether the user may play premium content, on every change of the signed-in user.
    operator fun invoke(): Flow<Boolean>

    fun isApnEnabled(): Boolean

    /**
     * The current answer of invoke(); the catalogue filters call it outside a coroutine.
     */
    fun isPremium(): Boolean = runBlocking { invoke().first() }

    fun isPremiumUser(): Boolean = isPremium()
}

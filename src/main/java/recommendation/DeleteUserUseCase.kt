package recommendation

/**
 * Removes the user from the recommendation service (on logout). The recommendation (Froomle) calls are not part of this tree; the
 * tracker takes the use case but sends nothing through it.
 */
class DeleteUserUseCase

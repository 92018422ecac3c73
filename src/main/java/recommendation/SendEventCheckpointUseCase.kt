package recommendation

/**
 * Reports a listening checkpoint to the recommendation service. The recommendation (Froomle) calls are not part of this tree; the
 * tracker takes the use case but sends nothing through it.
 */
class SendEventCheckpointUseCase

package recommendation

/**
 * The recommended next item for continuous listening. The recommendation (Froomle) calls are not part of this tree; the
 * tracker takes the use case but sends nothing through it.
 */
class GetContinuousListeningUseCase

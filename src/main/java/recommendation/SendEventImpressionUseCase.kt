package recommendation

/**
 * Reports that recommended items were shown. The recommendation (Froomle) calls are not part of this tree; the
 * tracker takes the use case but sends nothing through it.
 */
class SendEventImpressionUseCase

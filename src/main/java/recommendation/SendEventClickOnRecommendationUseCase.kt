package recommendation

/**
 * Reports a tap on a recommended item. The recommendation (Froomle) calls are not part of this tree; the
 * tracker takes the use case but sends nothing through it.
 */
class SendEventClickOnRecommendationUseCase

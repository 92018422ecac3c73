package recommendation

/**
 * Reports that a detail page was viewed. The recommendation (Froomle) calls are not part of this tree; the
 * tracker takes the use case but sends nothing through it.
 */
class SendEventDetailPageViewUseCase

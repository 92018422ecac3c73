/*
 * Marker type; its sealed PromptResult lists the non-null outcomes that
 * DownloadRequirements.checkRequirements returns.
 */
package app.download

/**
 * Marker interface for prompt actions.
 */
interface PromptAction {
    sealed interface PromptResult : PromptAction {
        object RequirementsNotMet : PromptResult
        object PremiumRequired : PromptResult
        object NotNeeded : PromptResult
    }
}

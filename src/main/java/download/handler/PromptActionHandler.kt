package download.handler

import app.download.DownloadPrompt

// Shows an episode download prompt.
typealias PromptActionHandler = (DownloadPrompt.PromptActionParams) -> Unit

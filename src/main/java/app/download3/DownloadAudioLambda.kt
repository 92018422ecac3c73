package app.download3

// The download step ToggleSeriesDownloadUC2 runs once no requirement blocks it.
typealias DownloadAudioLambda = suspend () -> Unit

package app.download3

/**
 * The series download-state dependency ToggleSeriesDownloadUC is built with; the use case reads
 * its states through GetDownloadStateForMediaUC and calls nothing on this one.
 */
interface DownloadUseCaseDeps

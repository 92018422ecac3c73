/*
 * Models download progress states; only Downloading carries a progress value and partial flag.
 */
package app.navigation

sealed class DownloadEvent {
    object Idle : DownloadEvent()
    data class Downloading(val progress: Float, val isPartial: Boolean) : DownloadEvent()
    object Completed : DownloadEvent()
    object Failed : DownloadEvent()
}

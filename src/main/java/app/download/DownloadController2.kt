package app.download

/**
 * setDownloadState returns Unit?, so null is a distinct outcome that callers can test for.
 */
interface DownloadController2 {
    /**
     * Toggles download for a single audio.
     */
    fun setDownloadState(
        mediaId: String,
        download: Boolean): Unit?


    /**
     * Requests the underlying permission if needed.
     */
    public suspend fun checkPermission()
}

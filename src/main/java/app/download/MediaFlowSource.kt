package app.download

import app.download3.GetDownloadStateForMediaUC
import app.navigation.DownloadStatus
import kotlinx.coroutines.flow.Flow

/**
 * Interface for providers that can emit media-related streams.
 */
interface MediaFlowSource {
    /**
     * Returns a stream that emits media state updates.
     * Each emission is the current [DownloadStatus].
     */
    fun getMediaFlow(): Flow<DownloadStatus>

    /**
     * forMediaId passes the Long id to the use case as its decimal string, so 42L becomes "42". It
     * can be called as MediaFlowSource.forMediaId.
     */
    companion object MediaFlowDefaults {
        /**
         * Returns the download status stream for a specific media.
         * Uses GetDownloadStateForMediaUC internally.
         */
        fun forMediaId(
            getDownloadStateUC: GetDownloadStateForMediaUC,
            mediaId: Long,
        ): Flow<DownloadStatus> = getDownloadStateUC(mediaId.toString())
    }


}

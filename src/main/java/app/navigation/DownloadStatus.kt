/*
 * Represents a download request's status as a closed set of cases, each carrying its request id
 * and a fixed status code, and marked for both kotlinx and Java serialization.
 */
package app.navigation

import kotlinx.serialization.Serializable

@Serializable
sealed class DownloadStatus(val statusCode: String) : java.io.Serializable {
    /**
     * Each case overrides this, so any status can be tied back to its request.
     */
    abstract val requestId: String
    
    // No download is known for this request
    data class Missing(override val requestId: String) : DownloadStatus(statusCode = "MISSING")
    
    /**
     * Nests the seven cases other than Missing, so code can match on Active as one group.
     */
    sealed class Active(statusCode: String) : DownloadStatus(statusCode) {
        data class Downloading(val progress: Float, override val requestId: String) : Active(statusCode = "DOWNLOADING")
        data class Completed(override val requestId: String) : Active(statusCode = "COMPLETED")
        data class Failed(override val requestId: String) : Active(statusCode = "FAILED")
        data class Queued(override val requestId: String) : Active(statusCode = "QUEUED")
        data class Removed(override val requestId: String) : Active(statusCode = "REMOVED")
        data class Restarting(override val requestId: String) : Active(statusCode = "RESTARTING")
        data class Stopped(override val requestId: String) : Active(statusCode = "STOPPED")
    }
}

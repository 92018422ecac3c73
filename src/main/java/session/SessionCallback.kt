package session

import androidx.media3.session.SessionResult
import com.google.common.util.concurrent.ListenableFuture

// The answer the session callback gives a custom command, handed through a favorite update
// unchanged.
typealias SessionCallback = ListenableFuture<SessionResult>

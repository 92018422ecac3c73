package app.operations

import operation.RebuildOperation

/**
 * The result is nullable, so callers must handle a null list.
 */
interface RebuildOperationSource {
    /** Returns the rebuild operations for the given user if it is the current user. */
    fun getRebuildOperationsIfCurrentUser(
        appId: String,
        userId: String,
    ): List<RebuildOperation>?
}

package app.network

import data.result.DataResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

abstract class NetworkBoundResource<T> {
    protected open suspend fun saveCallResult(item: T) {}
    protected open suspend fun createCall(): DataResult<T> { return DataResult.EmptyResult }
    protected open suspend fun createNotNullCall(): T? = null
    protected open suspend fun internalLoadFromDb(): T? { return null }
    protected open fun shouldFetch(data: T?): Boolean = true
    protected open suspend fun onFetchComplete(item: T) {}

    // helpers ================================================================== //
    private suspend fun createCallAndSaveResult(): T? {
        val response = createCall()
        if (response is DataResult.SuccessResult) {
            val result = response.data
            // Saves before onFetchComplete, and only on SuccessResult; any other result gives
            // null.
            saveCallResult(result)
            onFetchComplete(result)
            return result
        }
        return null
    }
    private suspend fun createNotNullCallAndSaveResult(): T {
        // The default createNotNullCall returns null, so notNullCall without an override throws
        // here.
        val item = createNotNullCall() ?: throw java.lang.IllegalArgumentException("Have you override createNotNullCall() with no nullable methods??")
        saveCallResult(item)
        onFetchComplete(item)
        return item
    }

    /**
     * Runs the resource once: the cached data, or a fresh fetch when [shouldFetch] asks for one.
     * [allowNull] as in [internalGetResult].
     */
    suspend fun load(allowNull: Boolean = false): T? = internalGetResult(allowNull)

    /**
     * @param allowNull if the fetch yields no data, return the cached data instead of null
     * @param notNullCall fetch through [createNotNullCall] instead of [createCall]
     */
    protected suspend fun internalGetResult(
        allowNull: Boolean = false, notNullCall: Boolean = false
    ): T? {
        // Only the cache read runs on IO; the fetch stays on the caller's context.
        val dbResult = withContext(Dispatchers.IO) {
            internalLoadFromDb()
        }

        var upstream = dbResult
        if (shouldFetch(dbResult)) {
            val fetched =
                if (notNullCall) createNotNullCallAndSaveResult()
                else createCallAndSaveResult()
            // A null fetch keeps the cached value only with allowNull; a skipped fetch returns the
            // cache.
            if (fetched != null) upstream = fetched
            else if (!allowNull) upstream = null
        }
        return upstream
    }
}

/*
 * Adapts one unbindDevice2profile call, reached through RemoteSourceImpl's remoteSource, to
 * NetworkBoundResource; createCall forwards the stored body and shouldFetch returns true for any
 * data, null included.
 */
package app.remote.source

import app.device.profile.UnbindDevice2ProfileBody
import app.device.profile.UnbindDevice2ProfileResp
import app.network.NetworkBoundResource
import data.result.DataResult

class ResponseFetcher(private val repository:RemoteSourceImpl, private val request:UnbindDevice2ProfileBody): NetworkBoundResource<UnbindDevice2ProfileResp>(){
    override suspend fun createCall(): DataResult<UnbindDevice2ProfileResp> {
       return repository.remoteSource.unbindDevice2profile(request)
    }
    override fun shouldFetch(data: UnbindDevice2ProfileResp?): Boolean {
        return true
    }
}

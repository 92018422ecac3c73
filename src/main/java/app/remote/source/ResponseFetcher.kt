package app.remote.source

import app.device.profile.UnbindDevice2ProfileBody
import app.device.profile.UnbindDevice2ProfileResp
import app.network.NetworkBoundResource

/**
 * Wraps one unbind body; createCall forwards it to remoteSource.requestPlayback, and shouldFetch
 * always returns true.
 */
class ResponseFetcher(private val repository:RemoteSourceImpl, private val request:UnbindDevice2ProfileBody): NetworkBoundResource<UnbindDevice2ProfileResp>(){
    override suspend fun createCall(): Result<UnbindDevice2ProfileResp> {
       return repository.remoteSource.requestPlayback(request)
    }
    override fun shouldFetch(data: UnbindDevice2ProfileResp?): Boolean {
        return true
    }
}

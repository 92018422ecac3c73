/*
 * Adapts one bindDevice2profile call on the data source held by RemoteSourceImpl to
 * NetworkBoundResource: createCall forwards the stored request, and shouldFetch returns true for
 * any data, null included.
 */
package app.remote.source

import app.device.profile.BindDevice2ProfileBody
import app.device.profile.BindDevice2ProfileResp
import app.network.NetworkBoundResource
import data.result.DataResult

class DetailFetcher(private val repository:RemoteSourceImpl,private val request: BindDevice2ProfileBody): NetworkBoundResource<BindDevice2ProfileResp>(){
    override suspend fun createCall(): DataResult<BindDevice2ProfileResp> {
      return repository.remoteSource.bindDevice2profile(request)
    }
    override fun shouldFetch(data: BindDevice2ProfileResp?): Boolean {
        return true
    }
}

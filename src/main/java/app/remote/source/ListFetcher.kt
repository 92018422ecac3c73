/*
 * Adapts the data source's login call for one ApnBody to NetworkBoundResource; createCall forwards
 * the body and shouldFetch returns true for any data.
 */
package app.remote.source

import app.device.profile.ApnBody
import app.device.profile.ApnResp
import app.network.NetworkBoundResource
import data.result.DataResult

class ListFetcher(private val repository:RemoteSourceImpl,private val request: ApnBody): NetworkBoundResource<ApnResp>(){
    override suspend fun createCall(): DataResult<ApnResp> {
       return repository.remoteSource.login(request)
    }
    override fun shouldFetch(data: ApnResp?): Boolean {
        return  true
    }
}

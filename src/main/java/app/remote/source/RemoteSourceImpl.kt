/*
 * Implements ApnGatewayRepository on one ApnRemoteDataSource. setListener and isReady go straight
 * to its loginState and isLoggedIn. Each suspend call builds a fresh fetcher around this instance
 * and returns what its load() gives: connect uses ListFetcher (login), sendRequest uses
 * DetailFetcher (bindDevice2profile), and requestPlayback uses ResponseFetcher
 * (unbindDevice2profile).
 */
package app.remote.source

import app.apn.ApnGatewayRepository
import datasource.ApnRemoteDataSource
import app.device.profile.ApnBody
import app.device.profile.ApnResp
import app.device.profile.BindDevice2ProfileBody
import app.device.profile.BindDevice2ProfileResp
import app.device.profile.UnbindDevice2ProfileBody
import app.device.profile.UnbindDevice2ProfileResp

class RemoteSourceImpl(val remoteSource: ApnRemoteDataSource): ApnGatewayRepository {
    /**
     * The given ApnResp, null included, is stored as the data source's loginState.
     */
    override fun setListener(listener: ApnResp?) {
        remoteSource.loginState = listener
    }
    override fun isReady(): Boolean {
        return remoteSource.isLoggedIn
    }
    override suspend fun connect(body: ApnBody): ApnResp? {
        return ListFetcher(this@RemoteSourceImpl,body).load()
    }
    override suspend fun sendRequest(request: BindDevice2ProfileBody): BindDevice2ProfileResp? {
        return DetailFetcher(this@RemoteSourceImpl,request).load()
    }
    override suspend fun requestPlayback(request: UnbindDevice2ProfileBody): UnbindDevice2ProfileResp? {
        return ResponseFetcher(this,request).load()
    }
}

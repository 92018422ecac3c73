package datasource

import app.device.profile.ApnBody
import app.device.profile.ApnResp
import app.device.profile.BindDevice2ProfileBody
import app.device.profile.BindDevice2ProfileResp
import app.device.profile.UnbindDevice2ProfileBody
import app.device.profile.UnbindDevice2ProfileResp
import data.result.DataResult

/**
 * The APN gateway calls (login, bind and unbind of a device to a profile) and the login state they
 * leave behind, which analytics and the subscription check read.
 */
interface ApnRemoteDataSource {
    var loginState: ApnResp?

    val isLoggedIn: Boolean

    suspend fun login(credentials: ApnBody): DataResult<ApnResp>

    suspend fun bindDevice2profile(body: BindDevice2ProfileBody): DataResult<BindDevice2ProfileResp>

    suspend fun unbindDevice2profile(body: UnbindDevice2ProfileBody): DataResult<UnbindDevice2ProfileResp>
}

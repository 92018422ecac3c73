/*
 * Declares the APN gateway contract: a non-suspending readiness check and suspending calls that
 * take connect, bind or unbind bodies and return nullable responses.
 */
package app.apn

import app.device.profile.ApnBody
import app.device.profile.ApnResp
import app.device.profile.BindDevice2ProfileBody
import app.device.profile.BindDevice2ProfileResp
import app.device.profile.UnbindDevice2ProfileBody
import app.device.profile.UnbindDevice2ProfileResp

/**
 * Repository for the APN gateway.
 */
interface ApnGatewayRepository {

    /**
     * PremiumObserverFactory.isApnEnabled returns this value unchanged.
     */
    fun isReady(): Boolean

    suspend fun connect(body: ApnBody): ApnResp?

    suspend fun sendRequest(request: BindDevice2ProfileBody): BindDevice2ProfileResp?

    fun setListener(handler: ApnResp?)

    suspend fun requestPlayback(payload: UnbindDevice2ProfileBody): UnbindDevice2ProfileResp?
}

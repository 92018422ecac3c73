/*
 * Wraps screen lifecycle events with log lines and caller hooks, then always defers to the base
 * handler.
 */
package app.nss.events

import com.gigya.android.sdk.nss.bloc.events.NssScreenEvents
import com.gigya.android.sdk.nss.bloc.events.ScreenRouteFromModel
import com.gigya.android.sdk.nss.bloc.events.ScreenRouteToModel
import com.gigya.android.sdk.nss.bloc.events.ScreenSubmitModel
import logging.Logger

class LoggingScreenEvents(
    private val screenId: String,
    private val onScreenDidLoad: () -> Unit,
    private val onSubmit: (() -> Unit)?
) : NssScreenEvents() {

    override fun routeFrom(screen: ScreenRouteFromModel) {
        Logger.log("$screenId - routeFrom")
        super.routeFrom(screen)
    }

    override fun routeTo(screen: ScreenRouteToModel) {
        Logger.log("$screenId - routeTo - ${screen.nextRoute()}")
        super.routeTo(screen)
    }

    override fun screenDidLoad() {
        // The load hook runs before logging and before the base call.
        onScreenDidLoad()
        Logger.log("$screenId - screenDidLoad")
        super.screenDidLoad()
    }

    override fun submit(screen: ScreenSubmitModel) {
        // The whole submit model is logged through its string form.
        Logger.log("$screenId - submit - $screen")
        // The submit hook is optional and runs before submission continues.
        onSubmit?.invoke()
        super.submit(screen)
    }

}

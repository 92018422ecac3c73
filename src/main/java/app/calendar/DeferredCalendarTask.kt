/*
 * A Runnable whose constructor fixes the kind: one constructor stores a CalendarView as target,
 * and the no-argument one leaves target null for the caller to set. run then chooses a branch by
 * kind and casts target to the type that branch needs.
 */
package app.calendar

import android.os.RemoteException
import com.kizitonwose.calendarview.CalendarView
import consent.ConsentSettingsHost

/**
 * Kind 0 refreshes a calendar view; kind 1 sends the consent settings through a [ConsentSettingsHost].
 */
class DeferredCalendarTask : Runnable {
    val kind: Int
    /**
     * This is untyped so both kinds can share it. For kind 1 it must hold a ConsentSettingsHost
     * before run, or the cast throws.
     */
    var target: Any? = null

    constructor(callback: CalendarView) {
        this.kind = 0
        this.target = callback
    }

    constructor() {
        this.kind = 1
    }

    override fun run() {
        when (kind) {
            0 -> {
                val calendar:CalendarView = target as CalendarView;
                CalendarView.r0(calendar).t();
            }
            else -> {
                val host = target as ConsentSettingsHost
                val service = host.service
                if (service == null) {
                    host.logger().errors.log("Failed to send Dma consent settings to service")
                } else {
                    try {
                        service.sendConsentSettings(host.consentRequest(false))
                        // This runs only if sending did not throw; a RemoteException is logged
                        // instead.
                        host.onConsentSent()
                    } catch (e: RemoteException) {
                        host.logger().errors.logWithValue("Failed to send Dma consent settings to the service", e)
                    }
                }
            }
        }
    }
}

/*
 * Declares SDK initialisation with an optional app id, debug and notification accessors, and
 * login.
 */
package push.service

import android.content.Context

interface SdkFacade {
    fun initWithContext(context: Context, appId: String?): Boolean
    val debug: m8.a
    val notifications: I8.n
    fun login(externalId: String, token: String?)
}

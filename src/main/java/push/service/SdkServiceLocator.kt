/*
 * Lazily builds one shared SDK instance; initSdk initialises it with no app id.
 */
package push.service

import android.content.Context

object SdkServiceLocator {
    private val factory: Lazy<SdkFacade> = lazy { com.onesignal.internal.a() }

    val provider: T7.b
        get() = factory.value as T7.b

    fun initSdk(context: Context): Boolean = factory.value.initWithContext(context, null)
}

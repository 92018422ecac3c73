package device

import android.content.Context
import app.content.DeviceType

/**
 * Tells whether the app runs on a phone or a tablet, as the APN gateway requests need it.
 */
class DeviceTypeRepository(private val context: Context) {
    // Android's tablet resources start at a smallest width of 600dp.
    fun getType(): DeviceType =
        if (context.resources.configuration.smallestScreenWidthDp >= 600) DeviceType.Tablet else DeviceType.Phone
}

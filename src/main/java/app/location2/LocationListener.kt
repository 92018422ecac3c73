/*
 * Single-method callback that receives a Location each time one is delivered.
 */
package app.location2

import android.location.Location

interface LocationListener {
    fun onLocationChanged(location: Location)
}

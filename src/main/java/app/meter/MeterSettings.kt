package app.meter

import android.content.Context

// FirstVM's name for the application context it is given.
typealias MeterSettings = Context

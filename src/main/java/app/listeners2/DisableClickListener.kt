package app.listeners2

import android.view.View

/** The listener of a notification row's disable button. */
typealias DisableClickListener = View.OnClickListener

package app.navigation

import android.view.View

// Epoxy models hand their click handler straight to View.setOnClickListener.
typealias ClickHandler = View.OnClickListener

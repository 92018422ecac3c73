package app.actions

import android.view.View

/** The click on a program card of the radio home's carousel. */
typealias ProgramClickAction = View.OnClickListener

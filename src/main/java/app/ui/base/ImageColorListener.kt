package app.ui.base

/** Top-level name of the status-bar fragments' image listener, as the header hosts declare it. */
typealias ImageColorListener = StatusBarFragment<*, *>.ImageColorListener

package app.tracking2

/**
 * What was tapped to navigate; element is the label sent with the "tap_navigazione" event.
 */
interface ElementNav {
    val element: String
}

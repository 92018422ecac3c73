/*
 * A closed set of two device kinds, each a singleton carrying its lowercase name.
 */
package app.content

sealed class DeviceType(val name: String) {

    object Phone : DeviceType("phone")
    object Tablet : DeviceType("tablet")
}

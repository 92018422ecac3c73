package util

/**
 * One step of the hashCode of the navigation args and actions: (hash + part) * factor + tail,
 * e.g. combine(31, programHash, 31, actionId) for an action with one argument.
 */
object HashCodes {
    @JvmStatic
    fun combine(hash: Int, part: Int, factor: Int, tail: Int): Int = (hash + part) * factor + tail
}

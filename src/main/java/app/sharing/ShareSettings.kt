/*
 * Exposes a mutable shared flag and a suspending permission request that returns a Boolean.
 */
package app.sharing

interface ShareSettings {
    var isShared: Boolean
    suspend fun requestPermission(): Boolean
}

/*
 * Exposes a readable and writable last location time as a Long.
 */
package location

interface LocationTimeStore {
    var lastLocationTime: Long
}

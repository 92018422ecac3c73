/*
 * Holds a shared, read-only set of default integer ids.
 */
package app.constants

object IdConstants {
   val DEFAULT_IDS = setOf(7,20)

}

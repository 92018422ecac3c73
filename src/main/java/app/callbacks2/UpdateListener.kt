/*
 * Declares callbacks for a count change and a plain update.
 */
package app.callbacks2

interface UpdateListener {
    fun updateCount(count: Int)
    fun update()
}

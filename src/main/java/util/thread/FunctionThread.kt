/*
 * Runs the given lambda as the body of a plain Thread.
 */
package util.thread

class FunctionThread(private val block: () -> Unit) : Thread() {
    override fun run() {
        block()
    }
}

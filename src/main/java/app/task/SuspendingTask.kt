/*
 * A single suspending operation that produces one value of type T.
 */
package app.task

interface SuspendingTask<T> {

    suspend fun run(): T
}

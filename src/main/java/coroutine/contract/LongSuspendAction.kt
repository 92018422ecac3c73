package coroutine.contract

/**
 * A suspending fetch of one item by its numeric id (a program, for the favourites), as
 * ProgramIdAdapter implements it.
 */
interface LongSuspendAction {
    suspend fun execute(id: Long): Any?

    suspend operator fun invoke(id: Long): Any? = execute(id)
}

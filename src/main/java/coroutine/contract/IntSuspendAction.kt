package coroutine.contract

/**
 * A suspending fetch by page: the programs of the current brand, one page of the given size
 * (null for the server's default), as the paging sources and ProgramPageAdapter see it.
 */
interface IntSuspendAction {
    suspend fun handle(page: Int, size: Int?): Any?
}

/*
 * Executes by fetching the program whose id is the given Long converted to a string.
 */
package program.adapter

import coroutine.contract.LongSuspendAction
import app.domain.ProgramRepository

class ProgramIdAdapter(val programRepository:ProgramRepository):LongSuspendAction{
    override suspend fun execute(id: Long): Any? = programRepository.fetchProgram(id.toString())
}

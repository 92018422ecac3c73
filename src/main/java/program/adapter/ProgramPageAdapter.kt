/*
 * Forwards the page and optional size to the repository's by-brand program fetch.
 */
package program.adapter

import coroutine.contract.IntSuspendAction
import app.domain.ProgramRepository

class ProgramPageAdapter(val repo:ProgramRepository):IntSuspendAction{
    override suspend fun handle(page:Int,size:Int?):Any? = repo.fetchProgramsByBrand(page,size)
}

package it.garsatix.radiodeejay.presentation.ui.radio.program.see_all

import app.paging.PagingFlow
import coroutine.contract.IntSuspendAction
import it.android.gedi.onepodcast.domain.model.content.Program

/**
 * The station's programs page by page, for the see-all and reload lists. Every page has the
 * server's page size: the pager asks for a bigger first load, which would shift the numbered
 * pages after it.
 */
@Suppress("FunctionName", "UNCHECKED_CAST")
fun ProgramsPagingSource(getProgramsByBrandUC: IntSuspendAction) =
    PagingFlow { page -> getProgramsByBrandUC.handle(page, null) as? List<Program> }

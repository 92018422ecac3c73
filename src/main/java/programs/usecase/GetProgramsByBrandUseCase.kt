package programs.usecase

import app.domain.ProgramRepository
import it.android.gedi.onepodcast.domain.model.content.Program

/**
 * One page of the station's programs, typed; program.adapter.ProgramPageAdapter hands the same
 * repository page to the see-all screen untyped.
 */
class GetProgramsByBrandUseCase(private val programRepository: ProgramRepository) {
    suspend operator fun invoke(page: Int, size: Int?): List<Program>? =
        programRepository.fetchProgramsByBrand(page, size)
}

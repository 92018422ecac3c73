package app.program

import app.domain.ProgramRepository
import it.android.gedi.onepodcast.domain.model.content.Program

/** One program by its id, null when the repository has none. */
class FindProgramByIdUC(private val programRepository: ProgramRepository) {
    suspend fun execute(programId: Long): Program? = programRepository.fetchProgram(programId.toString())
}

package usecase

import app.domain.ProgramRepository
import org.joda.time.LocalDate

/**
 * The days of a month on which a program has audios, for the program calendar.
 */
class GetProgramMonthlyCalendarUC(private val programRepository: ProgramRepository) {
    suspend operator fun invoke(programId: Long, year: Int, month: Int): Set<LocalDate>? =
        programRepository.fetchProgramTags(programId.toString(), month.toString(), year.toString())
            ?.mapTo(HashSet()) { it.toLocalDate() }
}

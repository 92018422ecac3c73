/*
 * Implements GetOnairProgramUseCase, keeping the given ProgramRepository as a public property.
 */
package app.onair

import app.domain.ProgramRepository
import usecase.GetOnairProgramUseCase

class ProgramUseCaseImpl(val programRepository: ProgramRepository) : GetOnairProgramUseCase {

}

package usecase

/**
 * The on-air program use case; its implementation only holds the program repository, and no
 * caller calls a member yet.
 */
interface GetOnairProgramUseCase

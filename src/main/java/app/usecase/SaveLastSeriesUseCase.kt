package app.usecase

import kotlinx.coroutines.flow.Flow
import model.LoadState

interface SaveLastSeriesUseCase {
    suspend fun saveLastSeries(resumeId: String): Flow<LoadState>

    // The series collector calls the use case directly.
    suspend operator fun invoke(resumeId: String) = saveLastSeries(resumeId)
}

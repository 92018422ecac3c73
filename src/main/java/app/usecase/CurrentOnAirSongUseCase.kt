package app.usecase

import app.content.OnAirSong
import org.joda.time.DateTime
import it.android.gedi.onepodcast.domain.model.content.Brand
import kotlinx.coroutines.flow.Flow

interface CurrentOnAirSongUseCase {
    /**
     * The current song of the brand's live radio with the songs played after it.
     */
    operator fun invoke(brand: Brand): Flow<Pair<OnAirSong, List<OnAirSong>>>

    // With reset the live song is followed again; otherwise the songs around dateTime.
    fun setDateTime(dateTime: DateTime, reset: Boolean)
}

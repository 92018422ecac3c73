/*
 * Reads and writes series through the audio DAO's parent records. getById maps a stored parent to
 * a Series, resolving its brand through the brand repository, and returns null when no parent has
 * that id. saveSeries converts a Series back into a parent entity and updates it.
 */
package app.series.data

import app.audio.AudioDao
import app.domain.repository.BrandRepository
import app.mapper.toParentEntity
import app.mapper.toSeriesDomain
import app.repository2.ContentRepository
import it.android.gedi.onepodcast.domain.model.content.Series

class SeriesRoomSource(
    private val audioDao: AudioDao,
    private val brandRepository: BrandRepository
) : ContentRepository {

    override suspend fun getById(id: Long): Series? {

        return audioDao.getParentById(id)?.let {
            it.toSeriesDomain(brandRepository::getBrandById)
        }
    }

    override suspend fun saveSeries(series: Series) {

        audioDao.updateAudioParent(series.toParentEntity())

    }
}

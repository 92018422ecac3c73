/*
 * Saves the item, then crops to the category's limit, so the new row is counted.
 */
package resume

import model.Category
import playback.progress.LastBySection

suspend fun ResumeListeningRoomSource.addAndCropIfNecessaryContinuation(
    item: LastBySection,
    currentListeningLimit: Category,
) {
    lastBySectionDao.save(item)

    lastBySectionDao.cropToLimit(currentListeningLimit.value)
}

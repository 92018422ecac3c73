package source

import app.data.store.DataStore
import audio.state.AudioContainerState
import audio.state.AudioState

/**
 * The device's resume store, used for guests. The getAll* reads feed the upload to a user who
 * signs in.
 */
interface LocalResumeSource : DataStore {
    suspend fun getAllAudios(): List<AudioState>
    // Container states by parent type name ("SERIES", "PLAYLIST").
    suspend fun getAllContainers(): Map<String, List<AudioContainerState>>
    // Last-listened ids with their time stamps, by section value.
    suspend fun getAllSections(): Map<String, Map<String, Long>>
}

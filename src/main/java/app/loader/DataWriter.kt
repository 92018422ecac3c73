package app.loader

import app.auth.model.UserAuth
import app.data.store.DataStore
import audio.state.AudioContainerState
import audio.state.AudioState
import kotlinx.coroutines.flow.Flow
import model.LoadState

/**
 * The signed-in user's remote resume store. Extends DataStore, so an implementation can also be
 * passed wherever a DataStore is expected.
 */
interface DataWriter : DataStore {
  /**
   * Whether the user's remote branch already holds data; null without a reference or on failure.
   */
  suspend fun migrate(userAuth: UserAuth?): Boolean?
  suspend fun keepSynced(enable: Boolean, userAuth: UserAuth?)
  suspend fun writeList(userAuth: UserAuth?, list: List<AudioState>): Flow<LoadState>
  suspend fun writeAudioMap(userAuth: UserAuth?, map: Map<String, List<AudioContainerState>>): Flow<LoadState>
  suspend fun writeStateMap(userAuth: UserAuth?, map: Map<String, Map<String, Long>>): Flow<LoadState>
}

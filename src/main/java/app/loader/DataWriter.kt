package app.loader

import app.auth.model.UserAuth
import app.data.store.DataStore

/**
 * Extends DataStore, so an implementation can also be passed wherever a DataStore is expected.
 */
interface DataWriter : DataStore {
  suspend fun copyLocalItems(userAuth: UserAuth?, local: List<String>)
  suspend fun migrateLocalUser(userAuth: UserAuth?)
  suspend fun updateRemote(userAuth: UserAuth?, remote: HashMap<String, List<String>>)
  suspend fun replaceRemote(userAuth: UserAuth?, remote: HashMap<String, List<String>>)
}

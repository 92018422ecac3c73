package app.data.records

import app.auth.model.UserAuth
import app.navigation.ItemInfo

/**
 * Records are addressed by a dateTime string plus an ItemInfo section, and user may be null.
 */
interface RecordStore {

    suspend fun queryRecords(user: UserAuth?, dateTime: String, section: ItemInfo): Result<List<Record>>
    suspend fun fetchAllRecords(user: UserAuth?): Result<List<Record>>
    suspend fun updateRecord(user: UserAuth?, dateTime: String, section: ItemInfo, value: Boolean): Result<Unit>
    suspend fun deleteRecords(user: UserAuth?, dateTime: String, section: ItemInfo): Result<Unit>
    suspend fun clearStaleRecords(user: UserAuth?, section: ItemInfo): Result<Unit>
}

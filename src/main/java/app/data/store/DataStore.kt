package app.data.store

import app.auth.model.UserAuth
import app.navigation.ContentType
import app.navigation.ParentType
import app.navigation.SectionType
import audio.state.LastPlayingResume

/**
 * Most calls report their outcome as a Result, but loadAllEntries returns its value directly.
 */
interface DataStore {
    suspend fun saveEntry(user: UserAuth?, entry: LastPlayingResume): Result<Unit>
    suspend fun renameEntry(user: UserAuth?, oldId: String, newId: String): Result<Unit>
    suspend fun deleteEntry(user: UserAuth?): Result<Unit>
    suspend fun removeEntries(user: UserAuth?, section: SectionType): Result<Unit>
    suspend fun trimEntries(user: UserAuth?, max: Int): Result<Unit>
    suspend fun queryEntriesSince(user: UserAuth?, brand: String, since: Long): Result<List<LastPlayingResume.Read>>
    suspend fun queryEntriesInRange(user: UserAuth?, from: Long, to: Long, parentType: ParentType): Result<List<LastPlayingResume.Read>>
    /**
     * A successful result can still be null.
     */
    suspend fun findEntryById(user: UserAuth?, id: String): Result<LastPlayingResume.Read?>
    suspend fun loadAllEntries(user: UserAuth?): LastPlayingResume
    suspend fun updateEntry(user: UserAuth?, id: String, parentType: ParentType): Result<Unit>
    /**
     * The count itself may be null even when the call succeeds.
     */
    suspend fun countEntries(user: UserAuth?, section: SectionType): Result<Int?>
    suspend fun upsertEntry(user: UserAuth?, id: String, content: ContentType): Result<Unit>
    suspend fun replaceEntry(user: UserAuth?, id: String, parentType: ParentType): Result<Unit>
    suspend fun setEntriesFlag(flag: Boolean, user: UserAuth?): Result<Unit>
}

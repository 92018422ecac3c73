/*
 * Implements UserDao on Room. Writes go through CoroutinesRoom.execute with the transaction flag
 * set, and each hands off to a callable that uses the adapters built in init. getUserByProvider
 * binds the provider into a LIKE query. getUsers returns a flow fixed to the provider "gigya" that
 * re-emits whenever the UserEntity table changes.
 */
package app.database.dao

import android.os.CancellationSignal
import app.database.entity.UserState
import it.android.gedi.onepodcast.framework.database.OneDatabase_Impl

public class UserDaoImpl(
   __db: OneDatabase_Impl
) : UserDao() {
   @JvmField
   public val __db: OneDatabase_Impl

   @JvmField
   public val __insertAdapterOfUserEntity: UserInsertAdapter

   @JvmField
   public val __updateAdapterOfUserEntity: UserUpdateAdapter

   @JvmField
   public val __preparedStmtOfDeleteByProvider: UserDeleteByProviderQuery

   // Inserts, and updates the stored row instead when the insert hits its key.
   @JvmField
   public val __upsertionAdapterOfUserEntity: androidx.room.EntityUpsertionAdapter<Any?>

   init {
      this.__db = __db
      this.__insertAdapterOfUserEntity = UserInsertAdapter(__db)
      this.__updateAdapterOfUserEntity = UserUpdateAdapter(__db)
      this.__preparedStmtOfDeleteByProvider = UserDeleteByProviderQuery(__db)
      // Combines the insert and update adapters built just above, so both must exist before this
      // line runs.
      this.__upsertionAdapterOfUserEntity = androidx.room.EntityUpsertionAdapter(this.__insertAdapterOfUserEntity, this.__updateAdapterOfUserEntity)
   }

   public override suspend fun insertUser(user: UserState.UserEntity) {
      return androidx.room.CoroutinesRoom.execute(this.__db, true, UserInsertCallable(this, user))
   }

   public override suspend fun upsertUser(user: UserState.UserEntity) {
      return androidx.room.CoroutinesRoom.execute(this.__db, true, UserUpdateCallable(this, user))
   }

   public override suspend fun deleteByProvider() {
      return androidx.room.CoroutinesRoom.execute(this.__db, true, UserDeleteGigyaCallable(this))
   }

   public override suspend fun getUserByProvider(provider: String): UserState.UserEntity? {
      val _argCount: Int = 1
      // Under LIKE, provider may carry the wildcards % or _, and SQLite by default compares ASCII
      // letters ignoring case.
      val _statement: androidx.room.RoomSQLiteQuery = androidx.room.RoomSQLiteQuery.acquire("SELECT * FROM UserEntity WHERE provider LIKE ?", _argCount)
      var _argIndex: Int = 1
      if (provider == null) {
         _statement.bindNull(_argIndex)
      } else {
         _statement.bindString(_argIndex, provider)
      }

      // Each call creates its own CancellationSignal. Writes go through CoroutinesRoom.execute without a signal instead.
      return androidx.room.CoroutinesRoom.execute(
         this.__db,
         false,
         CancellationSignal(),
         UserFetchCallable(this, _statement)
      )
   }

   public override fun getUsers(): kotlinx.coroutines.flow.Flow<UserState.UserEntity?> {
      val _argCount: Int = 1
      val _tmpStmt: androidx.room.RoomSQLiteQuery = androidx.room.RoomSQLiteQuery.acquire("SELECT * FROM UserEntity WHERE provider LIKE ?", _argCount)
      val _argIndex: Int = 1
      // The argument is bound once, when the flow is created, so every emission queries the same
      // provider.
      _tmpStmt.bindString(_argIndex, "gigya")
      val _tables: Array<String> = arrayOf<String>("UserEntity")
      return androidx.room.CoroutinesRoom.createFlow(this.__db, false, _tables, UserQueryCallable(this, _tmpStmt))
   }
}

package app.database.dao

import android.os.CancellationSignal
import app.database.entity.UserState
import it.android.gedi.onepodcast.framework.database.OneDatabase_Impl

public class UserDaoImpl(
   __db: OneDatabase_Impl
) : UserDao() {
   public val __db: OneDatabase_Impl

   public val __insertAdapterOfUserEntity: UserInsertAdapter

   public val __updateAdapterOfUserEntity: UserUpdateAdapter

   public val __preparedStmtOfDeleteByProvider: UserDeleteByProviderQuery

   init {
      this.__db = __db
      this.__insertAdapterOfUserEntity = UserInsertAdapter(__db)
      this.__updateAdapterOfUserEntity = UserUpdateAdapter(__db)
      this.__preparedStmtOfDeleteByProvider = UserDeleteByProviderQuery(__db)
   }

   public override suspend fun insertUser(user: UserState.UserEntity) {
      return androidx.room.CoroutinesRoom.execute(this.__db, true, InsertUserCallable(this, user))
   }

   public override suspend fun upsertUser(user: UserState.UserEntity) {
      return androidx.room.CoroutinesRoom.execute(this.__db, true, UpsertUserCallable(this, user))
   }

   public override suspend fun deleteByProvider() {
      return androidx.room.CoroutinesRoom.execute(this.__db, true, DeleteUserCallable(this))
   }

   public override suspend fun getUserByProvider(provider: String): UserState.UserEntity? {
      val _argCount: Int = 1
      // SQLite's LIKE is case-insensitive for ASCII letters by default, so a provider matches
      // regardless of case.
      val _statement: androidx.room.RoomSQLiteQuery = androidx.room.RoomSQLiteQuery.acquire("SELECT * FROM UserEntity WHERE provider LIKE ?", _argCount)
      var _argIndex: Int = 1
      if (provider == null) {
         _statement.bindNull(_argIndex)
      } else {
         _statement.bindString(_argIndex, provider)
      }

      // Each call creates its own CancellationSignal. Writes go through l2.f_2.c instead.
      return androidx.room.CoroutinesRoom.execute(
         this.__db,
         false,
         CancellationSignal(),
         UserByProviderCallable(this, _statement)
      )
   }

   public override fun getUsers(): kotlinx.coroutines.flow.Flow<UserState.UserEntity?> {
      val _argCount: Int = 1
      val _tmpStmt: androidx.room.RoomSQLiteQuery = androidx.room.RoomSQLiteQuery.acquire("SELECT * FROM UserEntity WHERE provider LIKE ?", _argCount)
      val _argIndex: Int = 1
      // The provider is a fixed literal, so every call reads rows for the same provider.
      _tmpStmt.bindString(_argIndex, "gigya")
      val _tables: Array<String> = arrayOf<String>("UserEntity")
      return androidx.room.CoroutinesRoom.createFlow(this.__db, false, _tables, UserFlowCallable(this, _tmpStmt))
   }
}

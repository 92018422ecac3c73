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
      return l2.f_2.c(this.__db, InsertUserCallable(this, user))
   }

   public override suspend fun upsertUser(user: UserState.UserEntity) {
      return l2.f_2.c(this.__db, UpsertUserCallable(this, user))
   }

   public override suspend fun deleteByProvider() {
      return l2.f_2.c(this.__db, DeleteUserCallable(this))
   }

   public override suspend fun getUserByProvider(provider: String): UserState.UserEntity? {
      val _argCount: Int = 1
      // SQLite's LIKE is case-insensitive for ASCII letters by default, so a provider matches
      // regardless of case.
      val _statement: l2.t_2 = l2.t_2.g(_argCount, "SELECT * FROM UserEntity WHERE provider LIKE ?")
      var _argIndex: Int = 1
      if (provider == null) {
         _statement.Z(_argIndex)
      } else {
         _statement.n(_argIndex, provider)
      }

      // Each call creates its own CancellationSignal. Writes go through l2.f_2.c instead.
      return l2.f_2.b(
         this.__db,
         CancellationSignal(),
         UserByProviderCallable(this, _statement)
      )
   }

   public override fun getUsers(): qh.d0_2<UserState.UserEntity?> {
      val _argCount: Int = 1
      val _tmpStmt: l2.t_2 = l2.t_2.g(_argCount, "SELECT * FROM UserEntity WHERE provider LIKE ?")
      val _argIndex: Int = 1
      // The provider is a fixed literal, so every call reads rows for the same provider.
      _tmpStmt.n(_argIndex, "gigya")
      val _tables: Array<String> = arrayOf<String>("UserEntity")
      return l2.f_2.a(this.__db, _tables, UserFlowCallable(this, _tmpStmt))
   }
}

/*
 * Implements NotificationDao synchronously on one Room database handle. insert and deleteAll each
 * run in their own transaction, so a thrown insert or delete rolls back through the finally
 * blocks. getAll builds a flow that reruns the SELECT whenever the NotificationEntity table
 * changes and maps rows through NotificationQueryCallable.
 */
package app.database.dao

import app.database.entity.NotificationEntity
import it.android.gedi.onepodcast.framework.database.OneDatabase_Impl

public class NotificationDaoImpl(
   __db: OneDatabase_Impl
) : NotificationDao() {
   @JvmField
   public val __db: OneDatabase_Impl

   @JvmField
   public val __insertAdapterOfNotificationEntity: NotificationInsertAdapter

   @JvmField
   public val __preparedStmtOfDeleteAll: NotificationDeleteQuery

   init {
      this.__db = __db
      this.__insertAdapterOfNotificationEntity = NotificationInsertAdapter(__db)
      this.__preparedStmtOfDeleteAll = NotificationDeleteQuery(__db)
   }

   /**
    * setTransactionSuccessful runs only after the adapter's insert returns, so an exception skips
    * it and endTransaction rolls the row back.
    */
   public override fun insert(notification: NotificationEntity) {
      val _db: androidx.room.RoomDatabase = this.__db
      _db.assertNotSuspendingTransaction()
      _db.beginTransaction()

      try {
         this.__insertAdapterOfNotificationEntity.insert(notification)
         _db.setTransactionSuccessful()
      } finally {
         _db.endTransaction()
      }
   }

   public override fun deleteAll() {
      val _db: androidx.room.RoomDatabase = this.__db
      _db.assertNotSuspendingTransaction()
      // The shared prepared statement is taken before the transaction and handed back in the outer
      // finally, even if the delete or commit throws.
      val _stmt: androidx.sqlite.db.SupportSQLiteStatement = this.__preparedStmtOfDeleteAll.acquire()

      try {
         _db.beginTransaction()

         try {
            _stmt.executeUpdateDelete()
            _db.setTransactionSuccessful()
         } finally {
            _db.endTransaction()
         }
      } finally {
         this.__preparedStmtOfDeleteAll.release(_stmt)
      }
   }

   public override fun getAll(): kotlinx.coroutines.flow.Flow<List<NotificationEntity>> {
      // Naming the table lets Room invalidate and requery the flow after any write to
      // NotificationEntity.
      val _tableNames: Array<String> = arrayOf<String>("NotificationEntity")
      val _statement: androidx.room.RoomSQLiteQuery = androidx.room.RoomSQLiteQuery.acquire("SELECT * FROM NotificationEntity", 0)
      return androidx.room.CoroutinesRoom.createFlow(this.__db, false, _tableNames, NotificationQueryCallable(this, _statement))
   }
}

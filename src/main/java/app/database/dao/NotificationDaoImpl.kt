package app.database.dao

import app.database.entity.NotificationEntity
import it.android.gedi.onepodcast.framework.database.OneDatabase_Impl

public class NotificationDaoImpl(
   __db: OneDatabase_Impl
) : NotificationDao() {
   public val __db: OneDatabase_Impl

   public val __insertAdapterOfNotificationEntity: NotificationInsertAdapter

   public val __preparedStmtOfDeleteAll: NotificationDeleteQuery

   init {
      this.__db = __db
      this.__insertAdapterOfNotificationEntity = NotificationInsertAdapter(__db)
      this.__preparedStmtOfDeleteAll = NotificationDeleteQuery(__db)
   }

   public override fun insert(notification: NotificationEntity) {
      val _db: l2.p_2 = this.__db
      // b() and c() run before the write, and o() only after g() returns. j() in finally runs even
      // when g() throws.
      _db.b()
      _db.c()

      try {
         this.__insertAdapterOfNotificationEntity.g(notification)
         _db.o()
      } finally {
         _db.j()
      }
   }

   public override fun deleteAll() {
      val _db: l2.p_2 = this.__db
      _db.b()
      // The statement is taken before the try. The outer finally hands it back through d() even if
      // q() or the c()/j() block throws.
      val _stmt: p2.f_2 = this.__preparedStmtOfDeleteAll.a()

      try {
         _db.c()

         try {
            _stmt.q()
            _db.o()
         } finally {
            _db.j()
         }
      } finally {
         this.__preparedStmtOfDeleteAll.d(_stmt)
      }
   }

   public override fun getAll(): qh.d0_2<List<NotificationEntity>> {
      val _tableNames: Array<String> = arrayOf<String>("NotificationEntity")
      // The query has no bind arguments, so the count passed is 0.
      val _statement: l2.t_2 = l2.t_2.g(0, "SELECT * FROM NotificationEntity")
      return l2.f_2.a(this.__db, _tableNames, NotificationListCallable(this, _statement))
   }
}

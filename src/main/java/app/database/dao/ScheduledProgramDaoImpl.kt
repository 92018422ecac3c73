/*
 * Implements ScheduledProgramDao with queries that run synchronously on the calling thread against
 * one database handle. Writes go through insertion adapters or a shared prepared delete, and each
 * runs inside its own transaction that commits only if the statement returns normally. replaceAll
 * nests the inherited delete and insert inside one outer transaction. Reads acquire a
 * RoomSQLiteQuery, map the cursor by column name into ScheduledProgramEntity objects (decoding the
 * speakers JSON with Gson), and close the cursor and release the query in finally. Programs are
 * looked up by date, or by id together with type.
 */
package app.database.dao

import android.database.Cursor
import app.database.entity.ScheduleEntity
import app.database.entity.ScheduledProgramEntity
import com.google.gson.Gson
import it.android.gedi.onepodcast.framework.database.OneDatabase_Impl

/**
 * init builds the adapters and the prepared delete from the database passed in, so they share its
 * connection and transactions.
 */
public class ScheduledProgramDaoImpl(
   __db: OneDatabase_Impl
) : ScheduledProgramDao() {
   /**
    * Every method here opens its transactions and cursors on this database.
    */
   public val __db: OneDatabase_Impl

   /**
    * Used only by insertProgram, which writes a ScheduleEntity rather than a program row.
    */
   public val __insertAdapterOfScheduleEntity: ScheduleInsertAdapter

   /**
    * Writes with INSERT OR REPLACE, so a program whose key already exists overwrites the stored
    * row.
    */
   public val __insertAdapterOfScheduledProgramEntity: ScheduledProgramInsertAdapter

   /**
    * Wraps one reusable delete statement; deleteAll must release what it acquires so the next call
    * can reuse it.
    */
   public val __preparedStmtOfDeleteAll: ScheduledProgramDeleteQuery

   init {
      this.__db = __db
      this.__insertAdapterOfScheduleEntity = ScheduleInsertAdapter(__db)
      this.__insertAdapterOfScheduledProgramEntity = ScheduledProgramInsertAdapter(__db)
      this.__preparedStmtOfDeleteAll = ScheduledProgramDeleteQuery(__db)
   }

   /**
    * Despite its name, this stores a ScheduleEntity. The row commits only when the adapter returns
    * normally; an exception skips setTransactionSuccessful, and endTransaction then rolls the row
    * back.
    */
   public override fun insertProgram(schedule: ScheduleEntity) {
      val _db: androidx.room.RoomDatabase = this.__db
      // Room throws here when the call comes from a coroutine holding a suspending Room
      // transaction, because this blocking access is not allowed there.
      _db.assertNotSuspendingTransaction()
      _db.beginTransaction()

      try {
         this.__insertAdapterOfScheduleEntity.insert(schedule)
         _db.setTransactionSuccessful()
      } finally {
         _db.endTransaction()
      }
   }

   /**
    * All programs go in one transaction, so a failure on any row leaves none of them stored; an
    * empty list commits an empty transaction.
    */
   public override fun insertPrograms(programs: ArrayList<ScheduledProgramEntity>) {
      val _db: androidx.room.RoomDatabase = this.__db
      _db.assertNotSuspendingTransaction()
      _db.beginTransaction()

      try {
         this.__insertAdapterOfScheduledProgramEntity.insert(programs)
         _db.setTransactionSuccessful()
      } finally {
         _db.endTransaction()
      }
   }

   /**
    * The statement is acquired before the transaction starts and released in the outer finally, so
    * it goes back to the pool even if the delete or the commit throws.
    */
   public override fun deleteAll() {
      val _db: androidx.room.RoomDatabase = this.__db
      _db.assertNotSuspendingTransaction()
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

   /**
    * The outer transaction makes the inherited delete-then-insert atomic. deleteAll and
    * insertPrograms open nested transactions, and on Android a nested transaction that ends
    * without success rolls back the outer one, so a failed insert also restores the deleted rows.
    */
   public override fun replaceAll(programs: ArrayList<ScheduledProgramEntity>) {
      val _db: androidx.room.RoomDatabase = this.__db
      _db.beginTransaction()

      try {
         super.replaceAll(programs)
         _db.setTransactionSuccessful()
      } finally {
         _db.endTransaction()
      }
   }

   public override fun getExpirationDate(): String? {
      // Only the first row is read; an empty table and a NULL expirationDate both give null.
      val _statement: androidx.room.RoomSQLiteQuery = androidx.room.RoomSQLiteQuery.acquire("SELECT expirationDate FROM ScheduleEntity", 0)
      val _db: androidx.room.RoomDatabase = this.__db
      _db.assertNotSuspendingTransaction()
      val _cursor: Cursor = androidx.room.util.query(_db, _statement, false, null)

      var _result: String?
      try {
         if (_cursor.moveToFirst() && !_cursor.isNull(0)) {
            _result = _cursor.getString(0)
            // Returning here still runs the finally block, so the cursor is closed and the query
            // released.
            return _result
         }

         _result = null
      } finally {
         _cursor.close()
         // Releasing returns the RoomSQLiteQuery to Room's shared pool, so it must not be used
         // after this line.
         _statement.release()
      }

      return _result
   }

   /**
    * Matches date by exact string equality, so the caller must pass the date in the same text form
    * it was stored in.
    */
   public override fun getProgramsByDate(date: String): ArrayList<ScheduledProgramEntity> {
      val _argCount: Int = 1
      val _statement: androidx.room.RoomSQLiteQuery = androidx.room.RoomSQLiteQuery.acquire("SELECT * FROM ScheduledProgramEntity WHERE date = ? ", _argCount)
      var _argIndex: Int = 1
      if (date == null) {
         _statement.bindNull(_argIndex)
      } else {
         _statement.bindString(_argIndex, date)
      }

      val _db: androidx.room.RoomDatabase = this.__db
      _db.assertNotSuspendingTransaction()
      val _cursor: Cursor = androidx.room.util.query(_db, _statement, false, null)

      var _programs: ArrayList<ScheduledProgramEntity>
      try {
         // Indexes are resolved once by name before the loop, so a missing column throws here
         // instead of a wrong column being read.
         val _cursorIndexOfId: Int = androidx.room.util.getColumnIndexOrThrow(_cursor, "id")
         val _cursorIndexOfDate: Int = androidx.room.util.getColumnIndexOrThrow(_cursor, "date")
         val _cursorIndexOfStart: Int = androidx.room.util.getColumnIndexOrThrow(_cursor, "start")
         val _cursorIndexOfEnd: Int = androidx.room.util.getColumnIndexOrThrow(_cursor, "end")
         val _cursorIndexOfScheduleId: Int = androidx.room.util.getColumnIndexOrThrow(_cursor, "scheduleId")
         val _cursorIndexOfTitle: Int = androidx.room.util.getColumnIndexOrThrow(_cursor, "title")
         val _cursorIndexOfType: Int = androidx.room.util.getColumnIndexOrThrow(_cursor, "type")
         val _cursorIndexOfEpisodeId: Int = androidx.room.util.getColumnIndexOrThrow(_cursor, "episodeId")
         val _cursorIndexOfHasDetail: Int = androidx.room.util.getColumnIndexOrThrow(_cursor, "hasDetail")
         val _cursorIndexOfDescription: Int = androidx.room.util.getColumnIndexOrThrow(_cursor, "description")
         val _cursorIndexOfSquareImage: Int = androidx.room.util.getColumnIndexOrThrow(_cursor, "squareImage")
         val _cursorIndexOfRectImage: Int = androidx.room.util.getColumnIndexOrThrow(_cursor, "rectImage")
         val _cursorIndexOfSpeakers: Int = androidx.room.util.getColumnIndexOrThrow(_cursor, "speakers")
         // Presized from the row count; no matching rows gives an empty list rather than null.
         val _result: ArrayList<ScheduledProgramEntity> = ArrayList<ScheduledProgramEntity>(_cursor.getCount())

         while (_cursor.moveToNext()) {
            val _item: ScheduledProgramEntity
            // id is read without a NULL check, unlike the text columns below.
            val _tmpProgramId: Long = _cursor.getLong(_cursorIndexOfId)
            val _tmpDate: String?
            if (_cursor.isNull(_cursorIndexOfDate)) {
               _tmpDate = null
            } else {
               _tmpDate = _cursor.getString(_cursorIndexOfDate)
            }

            val _tmpStart: String?
            if (_cursor.isNull(_cursorIndexOfStart)) {
               _tmpStart = null
            } else {
               _tmpStart = _cursor.getString(_cursorIndexOfStart)
            }

            val _tmpEnd: String?
            if (_cursor.isNull(_cursorIndexOfEnd)) {
               _tmpEnd = null
            } else {
               _tmpEnd = _cursor.getString(_cursorIndexOfEnd)
            }

            val _tmpScheduleId: String?
            if (_cursor.isNull(_cursorIndexOfScheduleId)) {
               _tmpScheduleId = null
            } else {
               _tmpScheduleId = _cursor.getString(_cursorIndexOfScheduleId)
            }

            val _tmpTitle: String?
            if (_cursor.isNull(_cursorIndexOfTitle)) {
               _tmpTitle = null
            } else {
               _tmpTitle = _cursor.getString(_cursorIndexOfTitle)
            }

            val _tmpType: String?
            if (_cursor.isNull(_cursorIndexOfType)) {
               _tmpType = null
            } else {
               _tmpType = _cursor.getString(_cursorIndexOfType)
            }

            val _tmpEpisodeId: Long?
            if (_cursor.isNull(_cursorIndexOfEpisodeId)) {
               _tmpEpisodeId = null
            } else {
               _tmpEpisodeId = _cursor.getLong(_cursorIndexOfEpisodeId)
            }

            val _tmpHasDetail: Boolean
            // Any nonzero stored value counts as true; the insert adapter writes 1 or 0.
            if (_cursor.getInt(_cursorIndexOfHasDetail) != 0) {
               _tmpHasDetail = true
            } else {
               _tmpHasDetail = false
            }

            val _tmpDescription: String?
            if (_cursor.isNull(_cursorIndexOfDescription)) {
               _tmpDescription = null
            } else {
               _tmpDescription = _cursor.getString(_cursorIndexOfDescription)
            }

            val _tmpSquareImage: String?
            if (_cursor.isNull(_cursorIndexOfSquareImage)) {
               _tmpSquareImage = null
            } else {
               _tmpSquareImage = _cursor.getString(_cursorIndexOfSquareImage)
            }

            val _tmpRectImage: String?
            if (_cursor.isNull(_cursorIndexOfRectImage)) {
               _tmpRectImage = null
            } else {
               _tmpRectImage = _cursor.getString(_cursorIndexOfRectImage)
            }

            // speakers holds the JSON text written by ScheduledProgramInsertAdapter. It is decoded
            // per row with Array<String> as the target type, then passed through toList().
            val _tmpSpeakers: String?
            if (_cursor.isNull(_cursorIndexOfSpeakers)) {
               _tmpSpeakers = null
            } else {
               _tmpSpeakers = _cursor.getString(_cursorIndexOfSpeakers)
            }

            // Each !! on a text field throws if that column is NULL, which aborts the whole call
            // after finally has closed the cursor; only episodeId may stay null. Rows written by
            // the insert adapter hold a JSON string, so ["A","B"] becomes listOf("A", "B").
            _item = ScheduledProgramEntity(
               _tmpProgramId,
               _tmpDate!!,
               _tmpStart!!,
               _tmpEnd!!,
               _tmpScheduleId!!,
               _tmpTitle!!,
               _tmpType!!,
               _tmpEpisodeId,
               _tmpHasDetail,
               _tmpDescription!!,
               _tmpSquareImage!!,
               _tmpRectImage!!,
               Gson()
                  .fromJson(
                     _tmpSpeakers,
                     Array<String>::class.java
                  ).toList()
            )
            // Rows are added in whatever order the cursor yields them, since the query has no
            // ORDER BY.
            _result.add(_item)
         }

         _programs = _result
      } finally {
         _cursor.close()
         _statement.release()
      }

      return _programs
   }

   /**
    * Matches on both id and type, so the same id stored under another type gives null.
    */
   public override fun getProgram(type: String, id: Long): ScheduledProgramEntity? {
      val _argCount: Int = 2
      val _statement: androidx.room.RoomSQLiteQuery = androidx.room.RoomSQLiteQuery.acquire("SELECT * FROM ScheduledProgramEntity WHERE id = ? AND type = ?", _argCount)
      var _argIndex: Int = 1
      // Placeholders are bound in SQL order, id at 1 and type at 2, which is the reverse of the
      // parameter order.
      _statement.bindLong(_argIndex, id)
      _argIndex = 2
      _statement.bindString(_argIndex, type)

      val _db: androidx.room.RoomDatabase = this.__db
      _db.assertNotSuspendingTransaction()
      val _cursor: Cursor = androidx.room.util.query(_db, _statement, false, null)

      var _result: ScheduledProgramEntity?

      try {
         val _cursorIndexOfId: Int = androidx.room.util.getColumnIndexOrThrow(_cursor, "id")
         val _cursorIndexOfDate: Int = androidx.room.util.getColumnIndexOrThrow(_cursor, "date")
         val _cursorIndexOfStart: Int = androidx.room.util.getColumnIndexOrThrow(_cursor, "start")
         val _cursorIndexOfEnd: Int = androidx.room.util.getColumnIndexOrThrow(_cursor, "end")
         val _cursorIndexOfScheduleId: Int = androidx.room.util.getColumnIndexOrThrow(_cursor, "scheduleId")
         val _cursorIndexOfTitle: Int = androidx.room.util.getColumnIndexOrThrow(_cursor, "title")
         val _cursorIndexOfType: Int = androidx.room.util.getColumnIndexOrThrow(_cursor, "type")
         val _cursorIndexOfEpisodeId: Int = androidx.room.util.getColumnIndexOrThrow(_cursor, "episodeId")
         val _cursorIndexOfHasDetail: Int = androidx.room.util.getColumnIndexOrThrow(_cursor, "hasDetail")
         val _cursorIndexOfDescription: Int = androidx.room.util.getColumnIndexOrThrow(_cursor, "description")
         val _cursorIndexOfSquareImage: Int = androidx.room.util.getColumnIndexOrThrow(_cursor, "squareImage")
         val _cursorIndexOfRectImage: Int = androidx.room.util.getColumnIndexOrThrow(_cursor, "rectImage")
         val _cursorIndexOfSpeakers: Int = androidx.room.util.getColumnIndexOrThrow(_cursor, "speakers")
         // Only the first matching row is mapped; with no match, the else branch gives null.
         if (_cursor.moveToFirst()) {
            val _tmpProgramId: Long = _cursor.getLong(_cursorIndexOfId)
            val _tmpDate: String?
            if (_cursor.isNull(_cursorIndexOfDate)) {
               _tmpDate = null
            } else {
               _tmpDate = _cursor.getString(_cursorIndexOfDate)
            }

            val _tmpStart: String?
            if (_cursor.isNull(_cursorIndexOfStart)) {
               _tmpStart = null
            } else {
               _tmpStart = _cursor.getString(_cursorIndexOfStart)
            }

            val _tmpEnd: String?
            if (_cursor.isNull(_cursorIndexOfEnd)) {
               _tmpEnd = null
            } else {
               _tmpEnd = _cursor.getString(_cursorIndexOfEnd)
            }

            val _tmpScheduleId: String?
            if (_cursor.isNull(_cursorIndexOfScheduleId)) {
               _tmpScheduleId = null
            } else {
               _tmpScheduleId = _cursor.getString(_cursorIndexOfScheduleId)
            }

            val _tmpTitle: String?
            if (_cursor.isNull(_cursorIndexOfTitle)) {
               _tmpTitle = null
            } else {
               _tmpTitle = _cursor.getString(_cursorIndexOfTitle)
            }

            val _tmpType: String?
            if (_cursor.isNull(_cursorIndexOfType)) {
               _tmpType = null
            } else {
               _tmpType = _cursor.getString(_cursorIndexOfType)
            }

            val _tmpEpisodeId: Long?
            if (_cursor.isNull(_cursorIndexOfEpisodeId)) {
               _tmpEpisodeId = null
            } else {
               _tmpEpisodeId = _cursor.getLong(_cursorIndexOfEpisodeId)
            }

            val _tmpHasDetail: Boolean
            if (_cursor.getInt(_cursorIndexOfHasDetail) != 0) {
               _tmpHasDetail = true
            } else {
               _tmpHasDetail = false
            }

            val _tmpDescription: String?
            if (_cursor.isNull(_cursorIndexOfDescription)) {
               _tmpDescription = null
            } else {
               _tmpDescription = _cursor.getString(_cursorIndexOfDescription)
            }

            val _tmpSquareImage: String?
            if (_cursor.isNull(_cursorIndexOfSquareImage)) {
               _tmpSquareImage = null
            } else {
               _tmpSquareImage = _cursor.getString(_cursorIndexOfSquareImage)
            }

            val _tmpRectImage: String?
            if (_cursor.isNull(_cursorIndexOfRectImage)) {
               _tmpRectImage = null
            } else {
               _tmpRectImage = _cursor.getString(_cursorIndexOfRectImage)
            }

            val _tmpSpeakers: String?
            if (_cursor.isNull(_cursorIndexOfSpeakers)) {
               _tmpSpeakers = null
            } else {
               _tmpSpeakers = _cursor.getString(_cursorIndexOfSpeakers)
            }

            // The mapping is the same as in getProgramsByDate, so a NULL in any column marked !!
            // throws instead of returning null.
            _result = ScheduledProgramEntity(
               _tmpProgramId,
               _tmpDate!!,
               _tmpStart!!,
               _tmpEnd!!,
               _tmpScheduleId!!,
               _tmpTitle!!,
               _tmpType!!,
               _tmpEpisodeId,
               _tmpHasDetail,
               _tmpDescription!!,
               _tmpSquareImage!!,
               _tmpRectImage!!,
               Gson()
                  .fromJson(
                     _tmpSpeakers,
                     Array<String>::class.java
                  ).toList()
            )
         } else {
            _result = null
         }
      } finally {
         _cursor.close()
         _statement.release()
      }

      return _result
   }
}

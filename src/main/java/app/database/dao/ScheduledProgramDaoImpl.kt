package app.database.dao

import android.database.Cursor
import app.database.entity.ScheduleEntity
import app.database.entity.ScheduledProgramEntity
import com.google.gson.Gson
import it.android.gedi.onepodcast.framework.database.OneDatabase_Impl

/**
 * Every read closes its cursor and calls h() on its statement in finally, so a failure while
 * mapping a row still releases both.
 */
public class ScheduledProgramDaoImpl(
   __db: OneDatabase_Impl
) : ScheduledProgramDao() {
   public val __db: OneDatabase_Impl

   public val __insertAdapterOfScheduleEntity: ScheduleInsertAdapter

   public val __insertAdapterOfScheduledProgramEntity: ScheduledProgramInsertAdapter

   public val __preparedStmtOfDeleteAll: ScheduledProgramDeleteQuery

   init {
      this.__db = __db
      this.__insertAdapterOfScheduleEntity = ScheduleInsertAdapter(__db)
      this.__insertAdapterOfScheduledProgramEntity = ScheduledProgramInsertAdapter(__db)
      this.__preparedStmtOfDeleteAll = ScheduledProgramDeleteQuery(__db)
   }

   public override fun insertProgram(schedule: ScheduleEntity) {
      val _db: l2.p_2 = this.__db
      // b() and c() run before the write, and o() only after g() returns. j() in finally runs even
      // when g() throws.
      _db.b()
      _db.c()

      try {
         this.__insertAdapterOfScheduleEntity.g(schedule)
         _db.o()
      } finally {
         _db.j()
      }
   }

   public override fun insertPrograms(programs: ArrayList<ScheduledProgramEntity>) {
      val _db: l2.p_2 = this.__db
      _db.b()
      _db.c()

      try {
         // The whole list goes through one h() call inside a single c()/j() pair. An empty list
         // still runs both.
         this.__insertAdapterOfScheduledProgramEntity.h(programs)
         _db.o()
      } finally {
         _db.j()
      }
   }

   public override fun deleteAll() {
      val _db: l2.p_2 = this.__db
      _db.b()
      // The statement is taken before the try. The outer finally returns it through d() even if
      // the delete throws.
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

   public override fun replaceAll(programs: ArrayList<ScheduledProgramEntity>) {
      val _db: l2.p_2 = this.__db
      // There is no b() here. deleteAll and insertPrograms, called through super.replaceAll, each
      // open their own c()/j() pair nested inside this one. If either throws, o() here is skipped.
      _db.c()

      try {
         super.replaceAll(programs)
         _db.o()
      } finally {
         _db.j()
      }
   }

   public override fun getExpirationDate(): String? {
      // Only the first row is read. An empty table or a NULL expirationDate gives null, and
      // further rows are ignored.
      val _statement: l2.t_2 = l2.t_2.g(0, "SELECT expirationDate FROM ScheduleEntity")
      val _db: l2.p_2 = this.__db
      _db.b()
      val _cursor: Cursor = n2.b_2.b(_db, _statement)

      var _result: String?
      try {
         if (_cursor.moveToFirst() && !_cursor.isNull(0)) {
            _result = _cursor.getString(0)
            // Returning inside try still runs the finally, so the cursor is closed on this path
            // too.
            return _result
         }

         _result = null
      } finally {
         _cursor.close()
         _statement.h()
      }

      return _result
   }

   public override fun getProgramsByDate(date: String): ArrayList<ScheduledProgramEntity> {
      val _argCount: Int = 1
      val _statement: l2.t_2 = l2.t_2.g(_argCount, "SELECT * FROM ScheduledProgramEntity WHERE date = ? ")
      var _argIndex: Int = 1
      if (date == null) {
         _statement.Z(_argIndex)
      } else {
         _statement.n(_argIndex, date)
      }

      val _db: l2.p_2 = this.__db
      _db.b()
      val _cursor: Cursor = n2.b_2.b(_db, _statement)

      var _programs: ArrayList<ScheduledProgramEntity>
      try {
         // Column indexes are resolved once before the loop and reused for every row.
         val _cursorIndexOfId: Int = n2.a_2.a(_cursor, "id")
         val _cursorIndexOfDate: Int = n2.a_2.a(_cursor, "date")
         val _cursorIndexOfStart: Int = n2.a_2.a(_cursor, "start")
         val _cursorIndexOfEnd: Int = n2.a_2.a(_cursor, "end")
         val _cursorIndexOfScheduleId: Int = n2.a_2.a(_cursor, "scheduleId")
         val _cursorIndexOfTitle: Int = n2.a_2.a(_cursor, "title")
         val _cursorIndexOfType: Int = n2.a_2.a(_cursor, "type")
         val _cursorIndexOfEpisodeId: Int = n2.a_2.a(_cursor, "episodeId")
         val _cursorIndexOfHasDetail: Int = n2.a_2.a(_cursor, "hasDetail")
         val _cursorIndexOfDescription: Int = n2.a_2.a(_cursor, "description")
         val _cursorIndexOfSquareImage: Int = n2.a_2.a(_cursor, "squareImage")
         val _cursorIndexOfRectImage: Int = n2.a_2.a(_cursor, "rectImage")
         val _cursorIndexOfSpeakers: Int = n2.a_2.a(_cursor, "speakers")
         // Capacity is preset to the row count. No matching rows gives an empty list, never null.
         val _result: ArrayList<ScheduledProgramEntity> = ArrayList<ScheduledProgramEntity>(_cursor.getCount())

         while (_cursor.moveToNext()) {
            val _item: ScheduledProgramEntity
            // id is read without an isNull check. Every other column that can be NULL is checked
            // first.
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
               // The isNull check keeps a NULL episodeId distinct from 0.
               _tmpEpisodeId = _cursor.getLong(_cursorIndexOfEpisodeId)
            }

            val _tmpHasDetail: Boolean
            // Any nonzero value reads as true, matching the 1 or 0 written by
            // ScheduledProgramInsertAdapter.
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
            // per row with Array<String> as the target type, then passed through Gf.n_2.G.
            val _tmpSpeakers: String?
            if (_cursor.isNull(_cursorIndexOfSpeakers)) {
               _tmpSpeakers = null
            } else {
               _tmpSpeakers = _cursor.getString(_cursorIndexOfSpeakers)
            }

            // Argument order must match the ScheduledProgramEntity constructor, with speakers
            // last, after rectImage.
            _item = ScheduledProgramEntity(
               _tmpProgramId,
               _tmpDate,
               _tmpStart,
               _tmpEnd,
               _tmpScheduleId,
               _tmpTitle,
               _tmpType,
               _tmpEpisodeId,
               _tmpHasDetail,
               _tmpDescription,
               _tmpSquareImage,
               _tmpRectImage,
               Gf.n_2.G(
                  Gson()
                     .b(
                        Array<String>::class.java,
                        _tmpSpeakers
                     )
               )
            )
            _result.add(_item)
         }

         _programs = _result
      } finally {
         _cursor.close()
         _statement.h()
      }

      return _programs
   }

   public override fun getProgram(type: String, id: Long): ScheduledProgramEntity? {
      val _argCount: Int = 2
      // Both arguments are non-null, so there is no NULL branch. id binds at 1 and type at 2, in
      // SQL order.
      val _statement: l2.t_2 = l2.t_2.g(_argCount, "SELECT * FROM ScheduledProgramEntity WHERE id = ? AND type = ?")
      var _argIndex: Int = 1
      _statement.C(_argIndex, id)
      _argIndex = 2
      _statement.n(_argIndex, type)

      val _db: l2.p_2 = this.__db
      _db.b()
      val _cursor: Cursor = n2.b_2.b(_db, _statement)

      var _result: ScheduledProgramEntity?

      try {
         val _cursorIndexOfId: Int = n2.a_2.a(_cursor, "id")
         val _cursorIndexOfDate: Int = n2.a_2.a(_cursor, "date")
         val _cursorIndexOfStart: Int = n2.a_2.a(_cursor, "start")
         val _cursorIndexOfEnd: Int = n2.a_2.a(_cursor, "end")
         val _cursorIndexOfScheduleId: Int = n2.a_2.a(_cursor, "scheduleId")
         val _cursorIndexOfTitle: Int = n2.a_2.a(_cursor, "title")
         val _cursorIndexOfType: Int = n2.a_2.a(_cursor, "type")
         val _cursorIndexOfEpisodeId: Int = n2.a_2.a(_cursor, "episodeId")
         val _cursorIndexOfHasDetail: Int = n2.a_2.a(_cursor, "hasDetail")
         val _cursorIndexOfDescription: Int = n2.a_2.a(_cursor, "description")
         val _cursorIndexOfSquareImage: Int = n2.a_2.a(_cursor, "squareImage")
         val _cursorIndexOfRectImage: Int = n2.a_2.a(_cursor, "rectImage")
         val _cursorIndexOfSpeakers: Int = n2.a_2.a(_cursor, "speakers")
         // Only the first row is mapped. No row gives null, and extra rows are ignored.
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

            // This is the same mapping as getProgramsByDate. A column change must be made there,
            // here and in the insert adapter.
            _result = ScheduledProgramEntity(
               _tmpProgramId,
               _tmpDate,
               _tmpStart,
               _tmpEnd,
               _tmpScheduleId,
               _tmpTitle,
               _tmpType,
               _tmpEpisodeId,
               _tmpHasDetail,
               _tmpDescription,
               _tmpSquareImage,
               _tmpRectImage,
               Gf.n_2.G(
                  Gson()
                     .b(
                        Array<String>::class.java,
                        _tmpSpeakers
                     )
               )
            )
         } else {
            _result = null
         }
      } finally {
         _cursor.close()
         _statement.h()
      }

      return _result
   }
}

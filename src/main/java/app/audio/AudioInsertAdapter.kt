/*
 * Turns an AudioEntity into the fifteen arguments of an INSERT OR REPLACE on the AudioEntity
 * table, so writing an entity whose id already exists replaces that row. Room's insertion adapter
 * builds the statement from createQuery and calls bind for each entity. Enum fields are stored as
 * the text produced by the DAO's converters, and nullable fields become SQL NULL when absent.
 */
package app.audio

import database.AudioEntity
import database.AudioParentEntity.ParentKind
import it.android.gedi.onepodcast.framework.database.OneDatabase_Impl
import androidx.room.EntityInsertionAdapter
import androidx.sqlite.db.SupportSQLiteStatement

class AudioInsertAdapter(
    val dao: AudioDaoImpl,
    __db: OneDatabase_Impl,
) : EntityInsertionAdapter<AudioEntity>(__db) {
  /**
   * The column order fixes the bind indexes, with id at 1 and pay at 15. Adding a column needs a
   * new placeholder and a bind at the matching index.
   */
  override fun createQuery(): String =
      "INSERT OR REPLACE INTO `AudioEntity` (`id`,`type`,`brandId`,`name`,`description`,`encodedImages`,`parentId`,`parentName`,`parentType`,`date`,`duration`,`mp3Url`,`url`,`encodedTriton`,`pay`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

  /**
   * id, type, duration and pay are bound unconditionally; every other field checks for null first.
   */
  override fun bind(statement: SupportSQLiteStatement, entity: AudioEntity) {
    statement.bindLong(1, entity.id)
    statement.bindString(2, dao.audioTypeToString(entity.type))
    val _tmpBrandId: String? = entity.brandId
    if (_tmpBrandId == null) {
      statement.bindNull(3)
    } else {
      statement.bindString(3, _tmpBrandId)
    }
    val _tmpName: String? = entity.name
    if (_tmpName == null) {
      statement.bindNull(4)
    } else {
      statement.bindString(4, _tmpName)
    }
    val _tmpDescription: String? = entity.description
    if (_tmpDescription == null) {
      statement.bindNull(5)
    } else {
      statement.bindString(5, _tmpDescription)
    }
    val _tmpEncodedImages: String? = entity.encodedImages
    if (_tmpEncodedImages == null) {
      statement.bindNull(6)
    } else {
      statement.bindString(6, _tmpEncodedImages)
    }
    val _tmpParentId: Long? = entity.parentId
    if (_tmpParentId == null) {
      statement.bindNull(7)
    } else {
      statement.bindLong(7, _tmpParentId)
    }
    val _tmpParentName: String? = entity.parentName
    if (_tmpParentName == null) {
      statement.bindNull(8)
    } else {
      statement.bindString(8, _tmpParentName)
    }
    val _tmpParentType: ParentKind? = entity.parentType
    if (_tmpParentType == null) {
      statement.bindNull(9)
    } else {
      // parentType is converted only when present: PROGRAM is stored as "PROGRAM", and null is
      // stored as NULL.
      statement.bindString(9, dao.parentTypeToString(_tmpParentType))
    }
    val _tmpDate: String? = entity.date
    if (_tmpDate == null) {
      statement.bindNull(10)
    } else {
      statement.bindString(10, _tmpDate)
    }
    // duration goes through toLong because the statement binds integers only as long.
    statement.bindLong(11, entity.duration.toLong())
    val _tmpMp3Url: String? = entity.mp3Url
    if (_tmpMp3Url == null) {
      statement.bindNull(12)
    } else {
      statement.bindString(12, _tmpMp3Url)
    }
    val _tmpUrl: String? = entity.url
    if (_tmpUrl == null) {
      statement.bindNull(13)
    } else {
      statement.bindString(13, _tmpUrl)
    }
    val _tmpEncodedTriton: String? = entity.encodedTriton
    if (_tmpEncodedTriton == null) {
      statement.bindNull(14)
    } else {
      statement.bindString(14, _tmpEncodedTriton)
    }
    statement.bindString(15, dao.payToString(entity.pay))
  }
}

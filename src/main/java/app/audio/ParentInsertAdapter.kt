/*
 * Binds an AudioParentEntity into an INSERT OR REPLACE on the AudioParentEntity table, so an
 * entity whose id already exists overwrites that row. Room builds the statement from createQuery
 * and calls bind for each entity, with enum fields converted by the DAO.
 */
package app.audio

import database.AudioParentEntity
import app.navigation.PayType
import it.android.gedi.onepodcast.framework.database.OneDatabase_Impl
import androidx.room.EntityInsertionAdapter
import androidx.sqlite.db.SupportSQLiteStatement

class ParentInsertAdapter(
    val dao: AudioDaoImpl,
    __db: OneDatabase_Impl,
) : EntityInsertionAdapter<AudioParentEntity>(__db) {
  override fun createQuery(): String =
      "INSERT OR REPLACE INTO `AudioParentEntity` (`id`,`brandId`,`name`,`description`,`encodedImages`,`pay`,`type`) VALUES (?,?,?,?,?,?,?)"

  override fun bind(statement: SupportSQLiteStatement, entity: AudioParentEntity) {
    statement.bindLong(1, entity.id)
    val _tmpBrandId: String? = entity.brandId
    if (_tmpBrandId == null) {
      statement.bindNull(2)
    } else {
      statement.bindString(2, _tmpBrandId)
    }
    val _tmpName: String? = entity.name
    if (_tmpName == null) {
      statement.bindNull(3)
    } else {
      statement.bindString(3, _tmpName)
    }
    val _tmpDescription: String? = entity.description
    if (_tmpDescription == null) {
      statement.bindNull(4)
    } else {
      statement.bindString(4, _tmpDescription)
    }
    val _tmpEncodedImages: String? = entity.encodedImages
    if (_tmpEncodedImages == null) {
      statement.bindNull(5)
    } else {
      statement.bindString(5, _tmpEncodedImages)
    }
    // pay is nullable on parents, unlike on audio rows, so an absent value is stored as NULL
    // instead of being converted.
    val _tmpPay: PayType? = entity.pay
    if (_tmpPay == null) {
      statement.bindNull(6)
    } else {
      statement.bindString(6, dao.payToString(_tmpPay))
    }
    // type is required and stored as its enum name, the same text the DAO binds when filtering
    // parents by type.
    statement.bindString(7, dao.parentTypeToString(entity.type))
  }
}

/*
 * Rewrites all seven columns of the AudioParentEntity row whose id equals the entity's id. It uses
 * the same bind order as the parent insert adapter, plus the key at index 8, and a missing row
 * means no change.
 */
package app.audio

import database.AudioParentEntity
import app.navigation.PayType
import it.android.gedi.onepodcast.framework.database.OneDatabase_Impl
import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.sqlite.db.SupportSQLiteStatement

class ParentUpdateAdapter(
    val dao: AudioDaoImpl,
    __db: OneDatabase_Impl,
) : EntityDeletionOrUpdateAdapter<AudioParentEntity>(__db) {
  /**
   * OR ABORT fails the statement on a constraint conflict and undoes its changes, whereas the
   * insert adapter replaces the conflicting row.
   */
  override fun createQuery(): String =
      "UPDATE OR ABORT `AudioParentEntity` SET `id` = ?,`brandId` = ?,`name` = ?,`description` = ?,`encodedImages` = ?,`pay` = ?,`type` = ? WHERE `id` = ?"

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
    val _tmpPay: PayType? = entity.pay
    if (_tmpPay == null) {
      statement.bindNull(6)
    } else {
      statement.bindString(6, dao.payToString(_tmpPay))
    }
    statement.bindString(7, dao.parentTypeToString(entity.type))
    // Index 8 fills the WHERE clause with the same id bound at index 1.
    statement.bindLong(8, entity.id)
  }
}

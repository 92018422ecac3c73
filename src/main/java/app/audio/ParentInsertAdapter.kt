package app.audio

import database.AudioParentEntity
import app.navigation.PayType
import it.android.gedi.onepodcast.framework.database.OneDatabase_Impl
import l2.j_2
import p2.f_2

class ParentInsertAdapter(
    val dao: AudioDaoImpl,
    __db: OneDatabase_Impl,
) : j_2<AudioParentEntity>(__db) {
  /**
   * A parent with an existing id replaces the stored row rather than failing.
   */
  override fun c(): String =
      "INSERT OR REPLACE INTO `AudioParentEntity` (`id`,`brandId`,`name`,`description`,`encodedImages`,`pay`,`type`) VALUES (?,?,?,?,?,?,?)"

  /**
   * Positions 1 to 7 follow the column list in c(). Keep them in step with ParentUpdateAdapter.
   */
  override fun e(statement: f_2, entity: AudioParentEntity) {
    statement.C(1, entity.id)
    val _tmpBrandId: String? = entity.brandId
    if (_tmpBrandId == null) {
      statement.Z(2)
    } else {
      statement.n(2, _tmpBrandId)
    }
    val _tmpName: String? = entity.name
    if (_tmpName == null) {
      statement.Z(3)
    } else {
      statement.n(3, _tmpName)
    }
    val _tmpDescription: String? = entity.description
    if (_tmpDescription == null) {
      statement.Z(4)
    } else {
      statement.n(4, _tmpDescription)
    }
    val _tmpEncodedImages: String? = entity.encodedImages
    if (_tmpEncodedImages == null) {
      statement.Z(5)
    } else {
      statement.n(5, _tmpEncodedImages)
    }
    // pay may be null on a parent, so it has a null branch.
    val _tmpPay: PayType? = entity.pay
    if (_tmpPay == null) {
      statement.Z(6)
    } else {
      statement.n(6, dao.payToString(_tmpPay))
    }
    // type is non-null and is stored as its ParentKind name.
    statement.n(7, dao.parentTypeToString(entity.type))
  }
}

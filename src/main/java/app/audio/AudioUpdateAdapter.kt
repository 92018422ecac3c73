package app.audio

import database.AudioEntity
import database.AudioParentEntity.ParentKind
import it.android.gedi.onepodcast.framework.database.OneDatabase_Impl
import l2.j_2
import p2.f_2

class AudioUpdateAdapter(
    val dao: AudioDaoImpl,
    __db: OneDatabase_Impl,
) : j_2<AudioEntity>(__db) {
  /**
   * OR ABORT makes a constraint failure abort this statement. An id with no stored row changes
   * nothing.
   */
  override fun c(): String =
      "UPDATE OR ABORT `AudioEntity` SET `id` = ?,`type` = ?,`brandId` = ?,`name` = ?,`description` = ?,`encodedImages` = ?,`parentId` = ?,`parentName` = ?,`parentType` = ?,`date` = ?,`duration` = ?,`mp3Url` = ?,`url` = ?,`encodedTriton` = ?,`pay` = ? WHERE `id` = ?"

  /**
   * Positions 1 to 15 fill the SET list in c() order. Position 16 fills the WHERE clause.
   */
  override fun e(statement: f_2, entity: AudioEntity) {
    statement.C(1, entity.id)
    statement.n(2, dao.audioTypeToString(entity.type))
    val _tmpBrandId: String? = entity.brandId
    if (_tmpBrandId == null) {
      statement.Z(3)
    } else {
      statement.n(3, _tmpBrandId)
    }
    val _tmpName: String? = entity.name
    if (_tmpName == null) {
      statement.Z(4)
    } else {
      statement.n(4, _tmpName)
    }
    val _tmpDescription: String? = entity.description
    if (_tmpDescription == null) {
      statement.Z(5)
    } else {
      statement.n(5, _tmpDescription)
    }
    val _tmpEncodedImages: String? = entity.encodedImages
    if (_tmpEncodedImages == null) {
      statement.Z(6)
    } else {
      statement.n(6, _tmpEncodedImages)
    }
    val _tmpParentId: Long? = entity.parentId
    if (_tmpParentId == null) {
      statement.Z(7)
    } else {
      statement.C(7, _tmpParentId)
    }
    val _tmpParentName: String? = entity.parentName
    if (_tmpParentName == null) {
      statement.Z(8)
    } else {
      statement.n(8, _tmpParentName)
    }
    val _tmpParentType: ParentKind? = entity.parentType
    if (_tmpParentType == null) {
      statement.Z(9)
    } else {
      statement.n(9, dao.parentTypeToString(_tmpParentType))
    }
    val _tmpDate: String? = entity.date
    if (_tmpDate == null) {
      statement.Z(10)
    } else {
      statement.n(10, _tmpDate)
    }
    statement.C(11, entity.duration)
    val _tmpMp3Url: String? = entity.mp3Url
    if (_tmpMp3Url == null) {
      statement.Z(12)
    } else {
      statement.n(12, _tmpMp3Url)
    }
    val _tmpUrl: String? = entity.url
    if (_tmpUrl == null) {
      statement.Z(13)
    } else {
      statement.n(13, _tmpUrl)
    }
    val _tmpEncodedTriton: String? = entity.encodedTriton
    if (_tmpEncodedTriton == null) {
      statement.Z(14)
    } else {
      statement.n(14, _tmpEncodedTriton)
    }
    statement.n(15, dao.payToString(entity.pay))
    // The WHERE key is the same id that is written at position 1, so an update never moves a row
    // to a different id.
    statement.C(16, entity.id)
  }
}

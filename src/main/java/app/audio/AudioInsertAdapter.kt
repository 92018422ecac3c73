package app.audio

import database.AudioEntity
import database.AudioParentEntity.ParentKind
import it.android.gedi.onepodcast.framework.database.OneDatabase_Impl
import l2.j_2
import p2.f_2

class AudioInsertAdapter(
    val dao: AudioDaoImpl,
    __db: OneDatabase_Impl,
) : j_2<AudioEntity>(__db) {
  /**
   * INSERT OR REPLACE makes an existing row with the same id be replaced instead of failing the
   * insert.
   */
  override fun c(): String =
      "INSERT OR REPLACE INTO `AudioEntity` (`id`,`type`,`brandId`,`name`,`description`,`encodedImages`,`parentId`,`parentName`,`parentType`,`date`,`duration`,`mp3Url`,`url`,`encodedTriton`,`pay`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

  /**
   * Positions 1 to 15 follow the column list in c(). Adding or moving a column means renumbering
   * here and in AudioUpdateAdapter.
   */
  override fun e(statement: f_2, entity: AudioEntity) {
    statement.C(1, entity.id)
    // type is non-null and is stored as its constant name. Renaming a ContentType constant changes
    // the stored text, and stringToAudioType must change with it.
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
    // duration is non-null, so it has no null branch.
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
    // pay is non-null on AudioEntity, unlike AudioParentEntity.pay.
    statement.n(15, dao.payToString(entity.pay))
  }
}

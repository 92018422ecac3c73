/*
 * Implements AudioDao on Room. Every write hands a callable, built from this DAO and its argument,
 * to CoroutinesRoom.execute inside a transaction. One-shot reads bind a pooled RoomSQLiteQuery and
 * run it through a cancellable execute. The two list reads return Room flows that rerun their
 * query when the watched table changes. The adapters built in init call back into this class's
 * converters, so enum columns hold each constant's name, and the stringTo* functions turn those
 * names back into constants.
 */
package app.audio

import android.os.CancellationSignal
import database.AudioEntity
import database.AudioParentEntity
import database.AudioParentEntity.ParentKind
import app.navigation.ContentType
import app.navigation.PayType
import it.android.gedi.onepodcast.framework.database.OneDatabase_Impl
import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import kotlinx.coroutines.flow.Flow

class AudioDaoImpl(
    __db: OneDatabase_Impl
) : AudioDao() {
    /**
     * Database that every adapter, statement and query in this class runs against; init sets it
     * first because each adapter constructor takes it.
     */
    @JvmField
    val __db: OneDatabase_Impl

    /**
     * Its statement is INSERT OR REPLACE, so inserting an audio whose id already exists overwrites
     * that row instead of failing.
     */
    @JvmField
    val __insertAdapterOfAudioEntity: AudioInsertAdapter

    @JvmField
    val __insertAdapterOfAudioParentEntity: ParentInsertAdapter

    /**
     * Its statement rewrites every column of the row whose id equals the entity's id; if no row
     * has that id, nothing changes.
     */
    @JvmField
    val __updateAdapterOfAudioEntity: AudioUpdateAdapter

    @JvmField
    val __updateAdapterOfAudioParentEntity: ParentUpdateAdapter

    @JvmField
    val __preparedStmtOfDeleteAudioById: DeleteAudioByIdLikeStatement

    @JvmField
    val __preparedStmtOfDeleteAudiosByParentId: DeleteAudioParentByIdLikeStatement

    /**
     * The adapters take both the database and this DAO; the DAO reference lets their bind methods
     * call the enum converters declared below.
     */
    init {
        this.__db = __db
        __insertAdapterOfAudioEntity = AudioInsertAdapter(this, __db)
        __insertAdapterOfAudioParentEntity = ParentInsertAdapter(this, __db)
        // Built but not kept: no method here deletes a whole entity.
        AudioEntityDeleteAdapter(__db)
        __updateAdapterOfAudioEntity = AudioUpdateAdapter(this, __db)
        __updateAdapterOfAudioParentEntity = ParentUpdateAdapter(this, __db)
        __preparedStmtOfDeleteAudioById = DeleteAudioByIdLikeStatement(__db)
        __preparedStmtOfDeleteAudiosByParentId = DeleteAudioParentByIdLikeStatement(__db)
    }

    /**
     * Suspends until the callable finishes; the true flag makes Room run it inside a transaction,
     * as every write method in this class does.
     */
    override suspend fun insertAudio(audio: AudioEntity) {
        CoroutinesRoom.execute(__db, true, DeleteAudioEntityCallable(this, audio))
    }

    override suspend fun insertAudioParent(audio: AudioParentEntity) {
        CoroutinesRoom.execute(__db, true, DeleteAudioParentEntityCallable(this, audio))
    }

    override suspend fun updateAudio(audio: AudioEntity) {
        CoroutinesRoom.execute(__db, true, EntityInserter(this, audio))
    }

    override suspend fun updateAudioParent(audio: AudioParentEntity) {
        CoroutinesRoom.execute(__db, true, SecondEntityInserter(this, audio))
    }

    override suspend fun deleteAudioById(id: String) {
        CoroutinesRoom.execute(__db, true, CountByKey(this, id))
    }

    override suspend fun deleteAudiosByParentId(parentId: Long) {
        CoroutinesRoom.execute(__db, true, UpdateTimestamp(this, parentId))
    }

    /**
     * The type is bound once, as its enum name, before the flow is built, so each re-emission
     * reruns the same filtered query, and Room reruns it whenever the AudioParentEntity table
     * changes. With no wildcard in the bound text, LIKE acts as a case-insensitive match on the
     * stored name; for example, PLAYLIST binds "PLAYLIST".
     */
    override fun getParentsByType(type: ParentKind): Flow<List<AudioParentEntity>> {
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire("SELECT * FROM AudioParentEntity WHERE type LIKE ?", 1)
        var _argIndex: Int = 1
        val _tmp: String = parentTypeToString(type)
        _statement.bindString(_argIndex, _tmp)
        return CoroutinesRoom.createFlow(
            __db,
            false,
            arrayOf("AudioParentEntity"),
            FindAllItems(this, _statement),
        ) as Flow<List<AudioParentEntity>>
    }

    /**
     * parentId is bound as an integer, but LIKE compares both sides as text in SQLite, so 42
     * matches rows whose parentId reads "42". The cancellation signal lets Room stop the query if
     * the calling coroutine is cancelled.
     */
    override suspend fun getAudioListByParentId(parentId: Long): List<AudioEntity> {
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire("SELECT * FROM AudioEntity WHERE parentId LIKE ?", 1)
        var _argIndex: Int = 1
        _statement.bindLong(_argIndex, parentId)
        val _cancellationSignal: CancellationSignal = CancellationSignal()
        return CoroutinesRoom.execute(
            __db,
            false,
            _cancellationSignal,
            AudioListQueryWithRelease(this, _statement),
        ) as List<AudioEntity>
    }

    /**
     * Arguments go to positions 1 and 2 in the order of the placeholders. The flow watches only
     * the AudioEntity table, so a change to parent rows alone does not emit a new list.
     */
    override fun getAudiosByParentAndType(parentId: Long, type: ParentKind): Flow<List<AudioEntity>> {
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire("SELECT * FROM AudioEntity WHERE parentId LIKE ? AND parentType LIKE ?", 2)
        var _argIndex: Int = 1
        _statement.bindLong(_argIndex, parentId)
        _argIndex = 2
        val _tmp: String = parentTypeToString(type)
        _statement.bindString(_argIndex, _tmp)
        return CoroutinesRoom.createFlow(
            __db,
            false,
            arrayOf("AudioEntity"),
            AudioListQueryCursorFinalizer(this, _statement),
        ) as Flow<List<AudioEntity>>
    }

    /**
     * The result is cast to AudioEntity?, so callers must handle null.
     */
    override suspend fun getAudioById(id: String): AudioEntity? {
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire("SELECT * FROM AudioEntity WHERE id LIKE ?", 1)
        var _argIndex: Int = 1
        if (id == null) {
            _statement.bindNull(_argIndex)
        } else {
            _statement.bindString(_argIndex, id)
        }
        val _cancellationSignal: CancellationSignal = CancellationSignal()
        return CoroutinesRoom.execute(
            __db,
            false,
            _cancellationSignal,
            FindFirstItem(this, _statement),
        ) as AudioEntity?
    }

    override suspend fun getParentById(id: Long): AudioParentEntity? {
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire("SELECT * FROM AudioParentEntity WHERE id LIKE ?", 1)
        var _argIndex: Int = 1
        _statement.bindLong(_argIndex, id)
        val _cancellationSignal: CancellationSignal = CancellationSignal()
        return CoroutinesRoom.execute(
            __db,
            false,
            _cancellationSignal,
            FindFirstBrand(this, _statement),
        ) as AudioParentEntity?
    }

    /**
     * type is fixed to PROGRAM, so an id that belongs to a SERIES or PLAYLIST parent matches no
     * row.
     */
    override suspend fun getProgramById(id: Long): AudioParentEntity? {
        val type: ParentKind = AudioParentEntity.ParentKind.PROGRAM
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire("SELECT * FROM AudioParentEntity WHERE id LIKE ? AND type LIKE ?", 2)
        var _argIndex: Int = 1
        _statement.bindLong(_argIndex, id)
        _argIndex = 2
        val _tmp: String = parentTypeToString(type)
        _statement.bindString(_argIndex, _tmp)
        val _cancellationSignal: CancellationSignal = CancellationSignal()
        return CoroutinesRoom.execute(
            __db,
            false,
            _cancellationSignal,
            FindFirstBrandAlt(this, _statement),
        ) as AudioParentEntity?
    }

    /**
     * Uses IS rather than LIKE so that a null argument can match. Binding null selects rows with
     * no parent, while 7 selects rows whose parentId is 7; under = or LIKE, a null binding would
     * match nothing.
     */
    override suspend fun getAudioListByNullableParentId(parentId: Long?): List<AudioEntity> {
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire("SELECT * FROM AudioEntity WHERE parentId IS ?", 1)
        var _argIndex: Int = 1
        if (parentId == null) {
            _statement.bindNull(_argIndex)
        } else {
            _statement.bindLong(_argIndex, parentId)
        }
        val _cancellationSignal: CancellationSignal = CancellationSignal()
        return CoroutinesRoom.execute(
            __db,
            false,
            _cancellationSignal,
            AudioListQueryReleasingWithRelease(this, _statement),
        ) as List<AudioEntity>
    }

    /**
     * Each constant maps to its own name. This is the text the audio adapters write to the type
     * column, and stringToAudioType reverses it.
     */
    fun audioTypeToString(type: ContentType): String = when (type) {
        ContentType.RADIO_EPISODE -> "RADIO_EPISODE"
        ContentType.RADIO_PILL -> "RADIO_PILL"
        ContentType.PODCAST_EPISODE -> "PODCAST_EPISODE"
        ContentType.ON_AIR_RADIO -> "ON_AIR_RADIO"
        ContentType.WEB_RADIO -> "WEB_RADIO"
        ContentType.ADVERTISING -> "ADVERTISING"
        ContentType.UNKNOWN -> "UNKNOWN"
    }

    /**
     * Used both to bind query filters and to write parent type columns, so a renamed constant must
     * change here and in stringToParentType together, or stored rows stop parsing.
     */
    fun parentTypeToString(type: ParentKind): String = when (type) {
        ParentKind.SERIES -> "SERIES"
        ParentKind.PLAYLIST -> "PLAYLIST"
        ParentKind.PROGRAM -> "PROGRAM"
    }

    /**
     * Gives the text the adapters store in the pay column; stringToPay reverses it.
     */
    fun payToString(pay: PayType): String = when (pay) {
        PayType.FREE -> "FREE"
        PayType.PREMIUM -> "PREMIUM"
    }

    /**
     * Matching is exact and case-sensitive: "PREMIUM" gives PREMIUM, but "premium" or any other
     * text throws IllegalArgumentException.
     */
    fun stringToPay(_value: String): PayType {
        return when (_value) {
            """FREE""" -> PayType.FREE
            """PREMIUM""" -> PayType.PREMIUM
            else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: $_value")
        }
    }

    /**
     * Inverse of audioTypeToString; any stored text outside the seven names throws rather than
     * falling back to UNKNOWN.
     */
    fun stringToAudioType(_value: String): ContentType {
        return when (_value) {
            """RADIO_EPISODE""" -> ContentType.RADIO_EPISODE
            """RADIO_PILL""" -> ContentType.RADIO_PILL
            """PODCAST_EPISODE""" -> ContentType.PODCAST_EPISODE
            """ON_AIR_RADIO""" -> ContentType.ON_AIR_RADIO
            """WEB_RADIO""" -> ContentType.WEB_RADIO
            """ADVERTISING""" -> ContentType.ADVERTISING
            """UNKNOWN""" -> ContentType.UNKNOWN
            else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: $_value")
        }
    }

    /**
     * Inverse of parentTypeToString for the three parent kinds; any other text throws
     * IllegalArgumentException.
     */
    fun stringToParentType(_value: String): ParentKind {
        return when (_value) {
            """SERIES""" -> AudioParentEntity.ParentKind.SERIES
            """PLAYLIST""" -> AudioParentEntity.ParentKind.PLAYLIST
            """PROGRAM""" -> AudioParentEntity.ParentKind.PROGRAM
            else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: $_value")
        }
    }
}

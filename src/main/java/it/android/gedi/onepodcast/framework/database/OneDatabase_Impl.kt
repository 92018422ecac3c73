/*
 * Builds the Room database behind OneDatabase. It creates thirteen tables in a new file, checks
 * each existing table against the expected column layout on open, and hands out one lazily built
 * DAO object per getter. Room calls createOpenHelper first. The RoomOpenHelper built there drives
 * createAllTables, onCreate, onPreMigrate, onValidateSchema and onOpen, and onOpen stores the
 * opened database and starts the invalidation tracker before any registered callback's onOpen
 * runs. The same thirteen table names appear in createAllTables, dropAllTables, clearAllTables,
 * createInvalidationTracker and onValidateSchema, so adding or renaming a table means editing all
 * five lists.
 */
package it.android.gedi.onepodcast.framework.database

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomOpenHelper
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.dropFtsSyncTriggers
import androidx.room.util.TableInfo
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import app.audio.AudioDao
import app.audio.AudioDaoImpl
import app.brand.dao.BrandDao
import app.brand.dao.BrandDaoImpl
import app.database.consumption.ContainerProgressDao
import app.database.consumption.ContainerProgressDaoImpl
import app.database.dao.DaoImplBase
import app.database.dao.NotificationDao
import app.database.dao.NotificationDaoImpl
import app.database.dao.RemoteConfigDaoImpl
import app.database.dao.RemoteConfigInsertAdapter
import app.database.dao.ScheduledProgramDao
import app.database.dao.ScheduledProgramDaoImpl
import app.database.dao.UserDao
import app.database.dao.UserDaoImpl
import app.playback.AudioProgressDao
import app.playback.AudioSource
import app.playback.LastBySectionDao
import app.playback.LastPlayingDao
import app.playback.RemoteConfigDao
import app.playback.ResumeRepository
import java.util.Collections

class OneDatabase_Impl : OneDatabase() {
    @Volatile
    @JvmField
    var remoteConfigDaoImpl: RemoteConfigDaoImpl? = null

    /**
     * Filled by getCacheDao and returned as a UserDao.
     */
    @Volatile
    @JvmField
    var userDaoImpl: UserDaoImpl? = null

    /**
     * Filled by getSubscriptionDao, which returns it typed as a ResumeRepository.
     */
    @Volatile
    @JvmField
    var lastPlayingDao: LastPlayingDao? = null

    /**
     * Filled by getHistoryDao, which returns it typed as a RemoteConfigDao.
     */
    @Volatile
    @JvmField
    var lastBySectionDao: LastBySectionDao? = null

    /**
     * Filled by getBookmarkDao, which returns it typed as an AudioSource.
     */
    @Volatile
    @JvmField
    var audioProgressDao: AudioProgressDao? = null

    /**
     * Written with its full package because the short name BrandDaoImpl already refers to the
     * imported app.brand.dao class; filled by getGenreDao.
     */
    @Volatile
    @JvmField
    var playbackBrandDaoImpl: app.playback.BrandDaoImpl? = null

    /**
     * Filled by getQueueDao and returned as a ContainerProgressDao.
     */
    @Volatile
    @JvmField
    var containerProgressDaoImpl: ContainerProgressDaoImpl? = null

    /**
     * Filled by getDownloadDao and returned as a ScheduledProgramDao.
     */
    @Volatile
    @JvmField
    var scheduledProgramDaoImpl: ScheduledProgramDaoImpl? = null

    /**
     * Filled by getSearchDao and returned as a NotificationDao.
     */
    @Volatile
    @JvmField
    var notificationDaoImpl: NotificationDaoImpl? = null

    /**
     * Filled by getEpisodeDao and returned as an AudioDao.
     */
    @Volatile
    @JvmField
    var audioDaoImpl: AudioDaoImpl? = null

    /**
     * The app.brand.dao implementation, filled by getFavouriteDao; it is a separate object from
     * playbackBrandDaoImpl, and each getter only ever touches its own field.
     */
    @Volatile
    @JvmField
    var brandDaoImpl: BrandDaoImpl? = null

    /**
     * Uses double-checked locking to build the settings DAO at most once per database instance.
     * The first check costs no lock once the field is set; the second check inside the lock stops
     * two threads that both saw null from each building their own object. The result is returned
     * typed as DaoImplBase.
     */
    override fun getSettingsDao(): DaoImplBase {
        // Fast path: after the first successful call, every later call returns here without
        // locking.
        if (remoteConfigDaoImpl != null) {
            return remoteConfigDaoImpl!!
        } else {
            // The lock is the database object itself, which all eleven getters share, so a thread
            // building one DAO briefly blocks first-time calls to the other getters as well.
            synchronized(this) {
                // Checked again because another thread may have filled the field while this one
                // waited for the lock.
                if (remoteConfigDaoImpl == null) {
                    val remoteConfigDao = RemoteConfigDaoImpl()
                    RemoteConfigInsertAdapter(this)
                    // The field is assigned only after construction finishes, so an unlocked
                    // reader never sees a half-built object.
                    remoteConfigDaoImpl = remoteConfigDao
                }
                // Still inside the lock: the field was set either just above or by the thread that
                // held the lock earlier, so the !! cannot fail here.
                return remoteConfigDaoImpl!!
            }
        }
    }

    /**
     * Same locking pattern as getSettingsDao; the UserDaoImpl receives this database so its
     * queries run on the same connection and invalidation tracker.
     */
    override fun getCacheDao(): UserDao {
        if (userDaoImpl != null) {
            return userDaoImpl!!
        } else {
            synchronized(this) {
                if (userDaoImpl == null) {
                    userDaoImpl = UserDaoImpl(this)
                }
                return userDaoImpl!!
            }
        }
    }

    /**
     * Same locking pattern; builds a LastPlayingDao on this database and returns it typed as
     * ResumeRepository.
     */
    override fun getSubscriptionDao(): ResumeRepository {
        if (lastPlayingDao != null) {
            return lastPlayingDao!!
        } else {
            synchronized(this) {
                if (lastPlayingDao == null) {
                    lastPlayingDao = LastPlayingDao(this)
                }
                return lastPlayingDao!!
            }
        }
    }

    /**
     * Same locking pattern; builds a LastBySectionDao and returns it typed as RemoteConfigDao.
     */
    override fun getHistoryDao(): RemoteConfigDao {
        if (lastBySectionDao != null) {
            return lastBySectionDao!!
        } else {
            synchronized(this) {
                if (lastBySectionDao == null) {
                    lastBySectionDao = LastBySectionDao(this)
                }
                return lastBySectionDao!!
            }
        }
    }

    /**
     * Same locking pattern; builds an AudioProgressDao and returns it typed as AudioSource.
     */
    override fun getBookmarkDao(): AudioSource {
        if (audioProgressDao != null) {
            return audioProgressDao!!
        } else {
            synchronized(this) {
                if (audioProgressDao == null) {
                    audioProgressDao = AudioProgressDao(this)
                }
                return audioProgressDao!!
            }
        }
    }

    /**
     * Same locking pattern; returns the app.playback BrandDao implementation, not the
     * app.brand.dao one that getFavouriteDao returns.
     */
    override fun getGenreDao(): app.playback.BrandDao {
        if (playbackBrandDaoImpl != null) {
            return playbackBrandDaoImpl!!
        } else {
            synchronized(this) {
                if (playbackBrandDaoImpl == null) {
                    playbackBrandDaoImpl = app.playback.BrandDaoImpl(this)
                }
                return playbackBrandDaoImpl!!
            }
        }
    }

    /**
     * Same locking pattern; builds a ContainerProgressDaoImpl on this database.
     */
    override fun getQueueDao(): ContainerProgressDao {
        if (containerProgressDaoImpl != null) {
            return containerProgressDaoImpl!!
        } else {
            synchronized(this) {
                if (containerProgressDaoImpl == null) {
                    containerProgressDaoImpl = ContainerProgressDaoImpl(this)
                }
                return containerProgressDaoImpl!!
            }
        }
    }

    /**
     * Same locking pattern; builds a ScheduledProgramDaoImpl on this database.
     */
    override fun getDownloadDao(): ScheduledProgramDao {
        if (scheduledProgramDaoImpl != null) {
            return scheduledProgramDaoImpl!!
        } else {
            synchronized(this) {
                if (scheduledProgramDaoImpl == null) {
                    scheduledProgramDaoImpl = ScheduledProgramDaoImpl(this)
                }
                return scheduledProgramDaoImpl!!
            }
        }
    }

    /**
     * Same locking pattern; builds a NotificationDaoImpl on this database.
     */
    override fun getSearchDao(): NotificationDao {
        if (notificationDaoImpl != null) {
            return notificationDaoImpl!!
        } else {
            synchronized(this) {
                if (notificationDaoImpl == null) {
                    notificationDaoImpl = NotificationDaoImpl(this)
                }
                return notificationDaoImpl!!
            }
        }
    }

    /**
     * Same locking pattern; builds an AudioDaoImpl on this database.
     */
    override fun getEpisodeDao(): AudioDao {
        if (audioDaoImpl != null) {
            return audioDaoImpl!!
        } else {
            synchronized(this) {
                if (audioDaoImpl == null) {
                    audioDaoImpl = AudioDaoImpl(this)
                }
                return audioDaoImpl!!
            }
        }
    }

    /**
     * Same locking pattern; builds the app.brand.dao BrandDaoImpl on this database.
     */
    override fun getFavouriteDao(): BrandDao {
        if (brandDaoImpl != null) {
            return brandDaoImpl!!
        } else {
            synchronized(this) {
                if (brandDaoImpl == null) {
                    brandDaoImpl = BrandDaoImpl(this)
                }
                return brandDaoImpl!!
            }
        }
    }

    // Empties every table in one transaction, then checkpoints the WAL and, outside a
    // transaction, vacuums the file.
    override fun clearAllTables() {
        // Throws when called on the main thread, unless main-thread queries were allowed when the
        // database was built, because the deletes, checkpoint and VACUUM are blocking disk work.
        super.assertNotMainThread()
        // Opens the writable connection, or reuses the open one; the same handle runs the
        // checkpoint and VACUUM after the transaction ends.
        val _db: SupportSQLiteDatabase = super.openHelper.writableDatabase
        try {
            // All deletes share one transaction: either every table ends up empty, or, if any
            // DELETE throws, none of them is applied.
            super.beginTransaction()
            // Order does not matter here, because no table declares a foreign key, as the empty
            // foreign-key sets in onValidateSchema show. The list must name the same thirteen
            // tables as createAllTables, or a table is left with its rows.
            for (table in arrayOf("RemoteConfigEntity", "UserEntity", "LastPlaying", "LastBySection",
                    "AudioProgress", "ContainerProgress", "TrackConsumptionEvent", "ScheduleEntity",
                    "ScheduledProgramEntity", "NotificationEntity", "AudioEntity", "AudioParentEntity",
                    "BrandEntity")) {
                // DELETE without a WHERE clause removes every row but keeps the table and its
                // schema, so the DAOs keep working afterwards.
                _db.execSQL("DELETE FROM `$table`")
            }
            // Without this mark, endTransaction rolls back every delete made above.
            super.setTransactionSuccessful()
        } finally {
            // Runs in finally, so the checkpoint and the VACUUM check also happen when a delete
            // threw and the transaction was rolled back.
            super.endTransaction()
            // A FULL checkpoint copies the write-ahead log into the main database file; the
            // returned cursor is closed at once because only the side effect is wanted.
            _db.query("PRAGMA wal_checkpoint(FULL)").close()
            // SQLite refuses VACUUM inside a transaction. If the caller already held an outer
            // transaction, _db is still in one after endTransaction, and the VACUUM is skipped.
            if (!_db.inTransaction()) {
                // VACUUM rebuilds the file, so the space freed by the deletes is returned to the
                // file system instead of staying as free pages.
                _db.execSQL("VACUUM")
            }
        }
    }

    /**
     * Tells Room which tables to watch, so that observers and observable queries on any of them
     * are notified after a write touches that table.
     */
    override fun createInvalidationTracker(): InvalidationTracker {
        // Empty because no table uses full-text search, so there are no shadow tables to map back
        // to a parent table.
        val _shadowTablesMap: HashMap<String, String> = HashMap(0)
        // Empty because the schema declares no database views.
        val _viewTables: HashMap<String, Set<String>> = HashMap(0)
        // The same thirteen table names as createAllTables. A table missing here would still work,
        // but writes to it would never notify observers.
        return InvalidationTracker(this, _shadowTablesMap, _viewTables, "RemoteConfigEntity",
                "UserEntity", "LastPlaying", "LastBySection", "AudioProgress", "ContainerProgress",
                "TrackConsumptionEvent", "ScheduleEntity", "ScheduledProgramEntity",
                "NotificationEntity", "AudioEntity", "AudioParentEntity", "BrandEntity")
    }

    /**
     * Wires the schema into SQLite: the RoomOpenHelper callback decides on open whether to create,
     * migrate or validate, and the configuration's factory builds the actual open helper around
     * it.
     */
    protected override fun createOpenHelper(configuration: DatabaseConfiguration): SupportSQLiteOpenHelper {
        // The number passed to RoomOpenHelper.Delegate is the schema version Room compares with
        // the version stored in the file, to choose between creating the tables, running
        // migrations or just opening the file.
        val _openCallback: SupportSQLiteOpenHelper.Callback = RoomOpenHelper(configuration, object : RoomOpenHelper.Delegate(103) {
            // Called for a new database file only. IF NOT EXISTS keeps each statement harmless if
            // a table is already there.
            override fun createAllTables(db: SupportSQLiteDatabase) {
                // Keyed by version, so the table holds at most one configuration row per version
                // string, and every column is NOT NULL.
                db.execSQL("CREATE TABLE IF NOT EXISTS `RemoteConfigEntity` (`version` TEXT NOT NULL, `createdAt` INTEGER NOT NULL, `iubenda` TEXT NOT NULL, `endpoints_app_apiHost` TEXT NOT NULL, `endpoints_app_apiBaseUrl` TEXT NOT NULL, `endpoints_lambda_jwt_apiHost` TEXT NOT NULL, `endpoints_lambda_jwt_apiBaseUrl` TEXT NOT NULL, `advertising_audio_host` TEXT NOT NULL, `advertising_audio_adUnit` TEXT NOT NULL, `advertising_banner_top_enabled` INTEGER NOT NULL, `advertising_banner_top_unit` TEXT NOT NULL, `advertising_banner_top_fallback` TEXT NOT NULL, `advertising_banner_top_sizes` TEXT NOT NULL, `advertising_banner_bottom_enabled` INTEGER NOT NULL, `advertising_banner_bottom_unit` TEXT NOT NULL, `advertising_banner_bottom_fallback` TEXT NOT NULL, `advertising_banner_bottom_sizes` TEXT NOT NULL, `privacy_extendedPrivacyUrl` TEXT NOT NULL, `content_podcast_news` TEXT NOT NULL, `content_podcast_entertainment` TEXT NOT NULL, `remote_brands_allowed` TEXT NOT NULL, `triton_isEnabled` INTEGER NOT NULL, `triton_utmSource` TEXT NOT NULL, `froomle_isEnabled` INTEGER NOT NULL, `new_version_popup_title` TEXT NOT NULL, `new_version_popup_description` TEXT NOT NULL, `new_version_popup_isActive` INTEGER NOT NULL, `accessibility_extendedAccessibilityUrl` TEXT NOT NULL, PRIMARY KEY(`version`))")
                // Keyed by provider, so each provider value has at most one stored user row.
                db.execSQL("CREATE TABLE IF NOT EXISTS `UserEntity` (`provider` TEXT NOT NULL, `gigyaId` TEXT NOT NULL, `firebaseUid` TEXT NOT NULL, `firebaseAuthProvider` TEXT NOT NULL, `email` TEXT NOT NULL, `isPremium` INTEGER NOT NULL, PRIMARY KEY(`provider`))")
                // Keyed by userId, so each user has a single last-playing row that later writes
                // must replace or update.
                db.execSQL("CREATE TABLE IF NOT EXISTS `LastPlaying` (`userId` TEXT NOT NULL, `brand` TEXT NOT NULL, `id` TEXT NOT NULL, `seconds` INTEGER NOT NULL, `type` TEXT NOT NULL, PRIMARY KEY(`userId`))")
                // Keyed by id, with section and timeStamp stored alongside.
                db.execSQL("CREATE TABLE IF NOT EXISTS `LastBySection` (`id` TEXT NOT NULL, `section` TEXT NOT NULL, `timeStamp` INTEGER NOT NULL, PRIMARY KEY(`id`))")
                db.execSQL("CREATE TABLE IF NOT EXISTS `AudioProgress` (`audioId` TEXT NOT NULL, `seconds` INTEGER NOT NULL, PRIMARY KEY(`audioId`))")
                // containerId and lastAudioId are INTEGER here, while the id columns of
                // LastPlaying and AudioProgress are TEXT.
                db.execSQL("CREATE TABLE IF NOT EXISTS `ContainerProgress` (`containerId` INTEGER NOT NULL, `section` TEXT NOT NULL, `lastAudioId` INTEGER NOT NULL, PRIMARY KEY(`containerId`))")
                // Composite key: rows may share a sessionId as long as seqNumber differs, so ("s",
                // 1) and ("s", 2) can coexist, while a second ("s", 1) would conflict.
                db.execSQL("CREATE TABLE IF NOT EXISTS `TrackConsumptionEvent` (`sessionId` TEXT NOT NULL, `seqNumber` INTEGER NOT NULL, `organizationId` TEXT NOT NULL, `clipId` TEXT NOT NULL, `type` TEXT NOT NULL, `position` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, `attemptToSend` INTEGER NOT NULL, PRIMARY KEY(`sessionId`, `seqNumber`))")
                db.execSQL("CREATE TABLE IF NOT EXISTS `ScheduleEntity` (`brandId` TEXT NOT NULL, `date` TEXT NOT NULL, `expirationDate` TEXT NOT NULL, PRIMARY KEY(`brandId`))")
                // Composite key on id and start, so the same program id can appear once per start
                // value; episodeId is the only nullable column.
                db.execSQL("CREATE TABLE IF NOT EXISTS `ScheduledProgramEntity` (`id` INTEGER NOT NULL, `date` TEXT NOT NULL, `start` TEXT NOT NULL, `end` TEXT NOT NULL, `scheduleId` TEXT NOT NULL, `title` TEXT NOT NULL, `type` TEXT NOT NULL, `episodeId` INTEGER, `hasDetail` INTEGER NOT NULL, `description` TEXT NOT NULL, `squareImage` TEXT NOT NULL, `rectImage` TEXT NOT NULL, `speakers` TEXT NOT NULL, PRIMARY KEY(`id`, `start`))")
                // The `content-type` column contains a hyphen, so every statement that names it
                // must keep the backticks. All columns except timestamp may hold NULL.
                db.execSQL("CREATE TABLE IF NOT EXISTS `NotificationEntity` (`timestamp` INTEGER NOT NULL, `title` TEXT, `alert` TEXT, `img` TEXT, `idcontenuto` TEXT, `content-type` TEXT, `notification_type` TEXT, PRIMARY KEY(`timestamp`))")
                // Columns without NOT NULL, such as encodedImages, parentId, date, mp3Url and url,
                // map to nullable properties; the others must always be set.
                db.execSQL("CREATE TABLE IF NOT EXISTS `AudioEntity` (`id` INTEGER NOT NULL, `type` TEXT NOT NULL, `brandId` TEXT NOT NULL, `name` TEXT NOT NULL, `description` TEXT NOT NULL, `encodedImages` TEXT, `parentId` INTEGER, `parentName` TEXT, `parentType` TEXT, `date` TEXT, `duration` INTEGER NOT NULL, `mp3Url` TEXT, `url` TEXT, `encodedTriton` TEXT, `pay` TEXT NOT NULL, PRIMARY KEY(`id`))")
                db.execSQL("CREATE TABLE IF NOT EXISTS `AudioParentEntity` (`id` INTEGER NOT NULL, `brandId` TEXT NOT NULL, `name` TEXT NOT NULL, `description` TEXT NOT NULL, `encodedImages` TEXT, `pay` TEXT, `type` TEXT NOT NULL, PRIMARY KEY(`id`))")
                // Keyed by a TEXT id, unlike AudioEntity and AudioParentEntity, which use INTEGER
                // ids.
                db.execSQL("CREATE TABLE IF NOT EXISTS `BrandEntity` (`id` TEXT NOT NULL, `name` TEXT NOT NULL, `description` TEXT NOT NULL, `encodedImages` TEXT, PRIMARY KEY(`id`))")
                // Room's own bookkeeping table; it is created with the entity tables but is not in
                // the lists used by dropAllTables, clearAllTables or the invalidation tracker.
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
                // Stores the identity hash in the single row Room reads back on open. It must
                // equal the first hash string passed to RoomOpenHelper below, or Room refuses to
                // open the file.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '191c8092830b983affee29c9f406dacf')")
            }

            // Drops all thirteen entity tables but not room_master_table. RoomOpenHelper calls
            // this when it falls back to rebuilding the database instead of migrating it, and then
            // recreates the tables with createAllTables.
            override fun dropAllTables(db: SupportSQLiteDatabase) {
                db.execSQL("DROP TABLE IF EXISTS `RemoteConfigEntity`")
                db.execSQL("DROP TABLE IF EXISTS `UserEntity`")
                db.execSQL("DROP TABLE IF EXISTS `LastPlaying`")
                db.execSQL("DROP TABLE IF EXISTS `LastBySection`")
                db.execSQL("DROP TABLE IF EXISTS `AudioProgress`")
                db.execSQL("DROP TABLE IF EXISTS `ContainerProgress`")
                db.execSQL("DROP TABLE IF EXISTS `TrackConsumptionEvent`")
                db.execSQL("DROP TABLE IF EXISTS `ScheduleEntity`")
                db.execSQL("DROP TABLE IF EXISTS `ScheduledProgramEntity`")
                db.execSQL("DROP TABLE IF EXISTS `NotificationEntity`")
                db.execSQL("DROP TABLE IF EXISTS `AudioEntity`")
                db.execSQL("DROP TABLE IF EXISTS `AudioParentEntity`")
                db.execSQL("DROP TABLE IF EXISTS `BrandEntity`")
                if (mCallbacks != null) {
                    for (_i: Int in mCallbacks!!.indices) {
                        // Only null-checks each registered callback
                        mCallbacks!!.get(_i)!!.javaClass
                    }
                }
            }

            // Runs once, right after createAllTables, on a newly created file.
            override fun onCreate(db: SupportSQLiteDatabase) {
                if (mCallbacks != null) {
                    for (_i: Int in mCallbacks!!.indices) {
                        // Only null-checks each registered callback
                        mCallbacks!!.get(_i)!!.javaClass
                    }
                }
            }

            // Runs on every open, after any creation, migration or validation has finished.
            override fun onOpen(db: SupportSQLiteDatabase) {
                // Stores the opened connection on the database object, so later work on the
                // database goes through this connection.
                mDatabase = db
                // Sets up the invalidation tracker on this connection before the callbacks run, so
                // that writes made inside a callback's onOpen are already tracked.
                internalInitInvalidationTracker(db)
                if (mCallbacks != null) {
                    // Callbacks get onOpen in the order they were registered; a null entry fails
                    // on the !!.
                    for (_i: Int in mCallbacks!!.indices) {
                        mCallbacks!!.get(_i)!!.onOpen(db)
                    }
                }
            }

            // Runs before any migration step. It removes full-text sync triggers so they cannot
            // fire while migrations rewrite tables; this schema has no full-text tables.
            public override fun onPreMigrate(db: SupportSQLiteDatabase) {
                dropFtsSyncTriggers(db)
            }

            // Compares every table in the file against the layout the entities expect. For each
            // table it builds the expected TableInfo, reads the actual one with TableInfo.read,
            // and stops at the first mismatch with a message that shows both. A failed result
            // makes Room refuse to open the database, so a migration that leaves any column's
            // name, type, nullability or primary-key position different fails here.
            public override fun onValidateSchema(db: SupportSQLiteDatabase): RoomOpenHelper.ValidationResult {
                // The initial capacity matches the column count: RemoteConfigEntity has 28
                // columns, all NOT NULL.
                val _columnsRemoteConfigEntity: HashMap<String, TableInfo.Column> = HashMap(28)
                // version is primary-key position 1, and every other column here is 0, meaning the
                // column is not part of the key; this matches PRIMARY KEY(`version`).
                _columnsRemoteConfigEntity.put("version", Column(1, "version", "TEXT", null, true,
                        1))
                _columnsRemoteConfigEntity.put("createdAt", Column(0, "createdAt", "INTEGER", null,
                        true, 1))
                _columnsRemoteConfigEntity.put("iubenda", Column(0, "iubenda", "TEXT", null, true, 1))
                _columnsRemoteConfigEntity.put("endpoints_app_apiHost",
                        Column(0, "endpoints_app_apiHost", "TEXT", null, true, 1))
                _columnsRemoteConfigEntity.put("endpoints_app_apiBaseUrl",
                        Column(0, "endpoints_app_apiBaseUrl", "TEXT", null, true, 1))
                _columnsRemoteConfigEntity.put("endpoints_lambda_jwt_apiHost",
                        Column(0, "endpoints_lambda_jwt_apiHost", "TEXT", null, true, 1))
                _columnsRemoteConfigEntity.put("endpoints_lambda_jwt_apiBaseUrl",
                        Column(0, "endpoints_lambda_jwt_apiBaseUrl", "TEXT", null, true, 1))
                _columnsRemoteConfigEntity.put("advertising_audio_host",
                        Column(0, "advertising_audio_host", "TEXT", null, true, 1))
                _columnsRemoteConfigEntity.put("advertising_audio_adUnit",
                        Column(0, "advertising_audio_adUnit", "TEXT", null, true, 1))
                _columnsRemoteConfigEntity.put("advertising_banner_top_enabled",
                        Column(0, "advertising_banner_top_enabled", "INTEGER", null, true, 1))
                _columnsRemoteConfigEntity.put("advertising_banner_top_unit",
                        Column(0, "advertising_banner_top_unit", "TEXT", null, true, 1))
                _columnsRemoteConfigEntity.put("advertising_banner_top_fallback",
                        Column(0, "advertising_banner_top_fallback", "TEXT", null, true, 1))
                _columnsRemoteConfigEntity.put("advertising_banner_top_sizes",
                        Column(0, "advertising_banner_top_sizes", "TEXT", null, true, 1))
                _columnsRemoteConfigEntity.put("advertising_banner_bottom_enabled",
                        Column(0, "advertising_banner_bottom_enabled", "INTEGER", null, true, 1))
                _columnsRemoteConfigEntity.put("advertising_banner_bottom_unit",
                        Column(0, "advertising_banner_bottom_unit", "TEXT", null, true, 1))
                _columnsRemoteConfigEntity.put("advertising_banner_bottom_fallback",
                        Column(0, "advertising_banner_bottom_fallback", "TEXT", null, true, 1))
                _columnsRemoteConfigEntity.put("advertising_banner_bottom_sizes",
                        Column(0, "advertising_banner_bottom_sizes", "TEXT", null, true, 1))
                _columnsRemoteConfigEntity.put("privacy_extendedPrivacyUrl",
                        Column(0, "privacy_extendedPrivacyUrl", "TEXT", null, true, 1))
                _columnsRemoteConfigEntity.put("content_podcast_news",
                        Column(0, "content_podcast_news", "TEXT", null, true, 1))
                _columnsRemoteConfigEntity.put("content_podcast_entertainment",
                        Column(0, "content_podcast_entertainment", "TEXT", null, true, 1))
                _columnsRemoteConfigEntity.put("remote_brands_allowed",
                        Column(0, "remote_brands_allowed", "TEXT", null, true, 1))
                _columnsRemoteConfigEntity.put("triton_isEnabled",
                        Column(0, "triton_isEnabled", "INTEGER", null, true, 1))
                _columnsRemoteConfigEntity.put("triton_utmSource",
                        Column(0, "triton_utmSource", "TEXT", null, true, 1))
                _columnsRemoteConfigEntity.put("froomle_isEnabled",
                        Column(0, "froomle_isEnabled", "INTEGER", null, true, 1))
                _columnsRemoteConfigEntity.put("new_version_popup_title",
                        Column(0, "new_version_popup_title", "TEXT", null, true, 1))
                _columnsRemoteConfigEntity.put("new_version_popup_description",
                        Column(0, "new_version_popup_description", "TEXT", null, true, 1))
                _columnsRemoteConfigEntity.put("new_version_popup_isActive",
                        Column(0, "new_version_popup_isActive", "INTEGER", null, true, 1))
                _columnsRemoteConfigEntity.put("accessibility_extendedAccessibilityUrl",
                        Column(0, "accessibility_extendedAccessibilityUrl", "TEXT", null, true, 1))
                // Expected to be empty, as no entity declares foreign keys or indices.
                val _foreignKeysRemoteConfigEntity: HashSet<TableInfo.ForeignKey> = HashSet(0)
                val _indicesRemoteConfigEntity: HashSet<TableInfo.Index> = HashSet(0)
                val _infoRemoteConfigEntity: TableInfo = TableInfo("RemoteConfigEntity",
                        _columnsRemoteConfigEntity, _foreignKeysRemoteConfigEntity,
                        _indicesRemoteConfigEntity)
                // Reads the table's columns, foreign keys and indices as SQLite currently reports
                // them.
                val _existingRemoteConfigEntity: TableInfo = TableInfo.read(db, "RemoteConfigEntity")
                // Returns at once on a mismatch, so later tables are not checked and only this
                // first failing table appears in the message.
                if (!_infoRemoteConfigEntity.equals(_existingRemoteConfigEntity)) {
                    return RoomOpenHelper.ValidationResult(false,
                            "RemoteConfigEntity(it.android.gedi.onepodcast.framework.database.entity.RemoteConfigEntities.RemoteConfigEntity).\n"
                            + " Expected:\n" + _infoRemoteConfigEntity + "\n"
                            + " Found:\n" + _existingRemoteConfigEntity)
                }
                // Six columns, all NOT NULL, with provider as the only key column.
                val _columnsUserEntity: HashMap<String, TableInfo.Column> = HashMap(6)
                _columnsUserEntity.put("provider", Column(1, "provider", "TEXT", null, true, 1))
                _columnsUserEntity.put("gigyaId", Column(0, "gigyaId", "TEXT", null, true, 1))
                _columnsUserEntity.put("firebaseUid", Column(0, "firebaseUid", "TEXT", null, true,
                        1))
                _columnsUserEntity.put("firebaseAuthProvider",
                        Column(0, "firebaseAuthProvider", "TEXT", null, true, 1))
                _columnsUserEntity.put("email", Column(0, "email", "TEXT", null, true, 1))
                _columnsUserEntity.put("isPremium", Column(0, "isPremium", "INTEGER", null, true, 1))
                val _foreignKeysUserEntity: HashSet<TableInfo.ForeignKey> = HashSet(0)
                val _indicesUserEntity: HashSet<TableInfo.Index> = HashSet(0)
                val _infoUserEntity: TableInfo = TableInfo("UserEntity", _columnsUserEntity,
                        _foreignKeysUserEntity, _indicesUserEntity)
                val _existingUserEntity: TableInfo = TableInfo.read(db, "UserEntity")
                if (!_infoUserEntity.equals(_existingUserEntity)) {
                    return RoomOpenHelper.ValidationResult(false,
                            "UserEntity(it.android.gedi.onepodcast.framework.database.entity.UserAuthEntities.UserEntity).\n"
                            + " Expected:\n" + _infoUserEntity + "\n" + " Found:\n"
                            + _existingUserEntity)
                }
                // Five NOT NULL columns keyed by userId, matching the CREATE TABLE statement.
                val _columnsLastPlaying: HashMap<String, TableInfo.Column> = HashMap(5)
                _columnsLastPlaying.put("userId", Column(1, "userId", "TEXT", null, true, 1))
                _columnsLastPlaying.put("brand", Column(0, "brand", "TEXT", null, true, 1))
                _columnsLastPlaying.put("id", Column(0, "id", "TEXT", null, true, 1))
                _columnsLastPlaying.put("seconds", Column(0, "seconds", "INTEGER", null, true, 1))
                _columnsLastPlaying.put("type", Column(0, "type", "TEXT", null, true, 1))
                val _foreignKeysLastPlaying: HashSet<TableInfo.ForeignKey> = HashSet(0)
                val _indicesLastPlaying: HashSet<TableInfo.Index> = HashSet(0)
                val _infoLastPlaying: TableInfo = TableInfo("LastPlaying", _columnsLastPlaying,
                        _foreignKeysLastPlaying, _indicesLastPlaying)
                val _existingLastPlaying: TableInfo = TableInfo.read(db, "LastPlaying")
                if (!_infoLastPlaying.equals(_existingLastPlaying)) {
                    return RoomOpenHelper.ValidationResult(false,
                            "LastPlaying(it.android.gedi.onepodcast.framework.database.entity.resume_listening.ResumeListeningEntities.LastPlaying).\n"
                            + " Expected:\n" + _infoLastPlaying + "\n" + " Found:\n"
                            + _existingLastPlaying)
                }
                // Three columns keyed by id; timeStamp is an INTEGER column, not TEXT.
                val _columnsLastBySection: HashMap<String, TableInfo.Column> = HashMap(3)
                _columnsLastBySection.put("id", Column(1, "id", "TEXT", null, true, 1))
                _columnsLastBySection.put("section", Column(0, "section", "TEXT", null, true, 1))
                _columnsLastBySection.put("timeStamp", Column(0, "timeStamp", "INTEGER", null, true,
                        1))
                val _foreignKeysLastBySection: HashSet<TableInfo.ForeignKey> = HashSet(0)
                val _indicesLastBySection: HashSet<TableInfo.Index> = HashSet(0)
                val _infoLastBySection: TableInfo = TableInfo("LastBySection",
                        _columnsLastBySection, _foreignKeysLastBySection, _indicesLastBySection)
                val _existingLastBySection: TableInfo = TableInfo.read(db, "LastBySection")
                if (!_infoLastBySection.equals(_existingLastBySection)) {
                    return RoomOpenHelper.ValidationResult(false,
                            "LastBySection(it.android.gedi.onepodcast.framework.database.entity.resume_listening.ResumeListeningEntities.LastBySection).\n"
                            + " Expected:\n" + _infoLastBySection + "\n" + " Found:\n"
                            + _existingLastBySection)
                }
                // Two columns: a TEXT key and an INTEGER count of seconds.
                val _columnsAudioProgress: HashMap<String, TableInfo.Column> = HashMap(2)
                _columnsAudioProgress.put("audioId", Column(1, "audioId", "TEXT", null, true, 1))
                _columnsAudioProgress.put("seconds", Column(0, "seconds", "INTEGER", null, true, 1))
                val _foreignKeysAudioProgress: HashSet<TableInfo.ForeignKey> = HashSet(0)
                val _indicesAudioProgress: HashSet<TableInfo.Index> = HashSet(0)
                val _infoAudioProgress: TableInfo = TableInfo("AudioProgress",
                        _columnsAudioProgress, _foreignKeysAudioProgress, _indicesAudioProgress)
                val _existingAudioProgress: TableInfo = TableInfo.read(db, "AudioProgress")
                if (!_infoAudioProgress.equals(_existingAudioProgress)) {
                    return RoomOpenHelper.ValidationResult(false,
                            "AudioProgress(it.android.gedi.onepodcast.framework.database.entity.resume_listening.ResumeListeningEntities.AudioProgress).\n"
                            + " Expected:\n" + _infoAudioProgress + "\n" + " Found:\n"
                            + _existingAudioProgress)
                }
                // Keyed by the INTEGER containerId.
                val _columnsContainerProgress: HashMap<String, TableInfo.Column> = HashMap(3)
                _columnsContainerProgress.put("containerId",
                        Column(1, "containerId", "INTEGER", null, true, 1))
                _columnsContainerProgress.put("section",
                        Column(0, "section", "TEXT", null, true, 1))
                _columnsContainerProgress.put("lastAudioId",
                        Column(0, "lastAudioId", "INTEGER", null, true, 1))
                val _foreignKeysContainerProgress: HashSet<TableInfo.ForeignKey> = HashSet(0)
                val _indicesContainerProgress: HashSet<TableInfo.Index> = HashSet(0)
                val _infoContainerProgress: TableInfo = TableInfo("ContainerProgress",
                        _columnsContainerProgress, _foreignKeysContainerProgress,
                        _indicesContainerProgress)
                val _existingContainerProgress: TableInfo = TableInfo.read(db, "ContainerProgress")
                if (!_infoContainerProgress.equals(_existingContainerProgress)) {
                    return RoomOpenHelper.ValidationResult(false,
                            "ContainerProgress(it.android.gedi.onepodcast.framework.database.entity.resume_listening.ResumeListeningEntities.ContainerProgress).\n"
                            + " Expected:\n" + _infoContainerProgress + "\n" + " Found:\n"
                            + _existingContainerProgress)
                }
                // sessionId and seqNumber carry key positions 1 and 2, which must match the column
                // order in PRIMARY KEY(`sessionId`, `seqNumber`); swapping them would fail
                // validation.
                val _columnsTrackConsumptionEvent: HashMap<String, TableInfo.Column> = HashMap(8)
                _columnsTrackConsumptionEvent.put("sessionId",
                        Column(1, "sessionId", "TEXT", null, true, 1))
                _columnsTrackConsumptionEvent.put("seqNumber",
                        Column(2, "seqNumber", "INTEGER", null, true, 1))
                _columnsTrackConsumptionEvent.put("organizationId",
                        Column(0, "organizationId", "TEXT", null, true, 1))
                _columnsTrackConsumptionEvent.put("clipId",
                        Column(0, "clipId", "TEXT", null, true, 1))
                _columnsTrackConsumptionEvent.put("type",
                        Column(0, "type", "TEXT", null, true, 1))
                _columnsTrackConsumptionEvent.put("position",
                        Column(0, "position", "INTEGER", null, true, 1))
                _columnsTrackConsumptionEvent.put("timestamp",
                        Column(0, "timestamp", "INTEGER", null, true, 1))
                _columnsTrackConsumptionEvent.put("attemptToSend",
                        Column(0, "attemptToSend", "INTEGER", null, true, 1))
                val _foreignKeysTrackConsumptionEvent: HashSet<TableInfo.ForeignKey> = HashSet(0)
                val _indicesTrackConsumptionEvent: HashSet<TableInfo.Index> = HashSet(0)
                val _infoTrackConsumptionEvent: TableInfo = TableInfo("TrackConsumptionEvent",
                        _columnsTrackConsumptionEvent, _foreignKeysTrackConsumptionEvent,
                        _indicesTrackConsumptionEvent)
                val _existingTrackConsumptionEvent: TableInfo = TableInfo.read(db, "TrackConsumptionEvent")
                if (!_infoTrackConsumptionEvent.equals(_existingTrackConsumptionEvent)) {
                    return RoomOpenHelper.ValidationResult(false,
                            "TrackConsumptionEvent(it.android.gedi.onepodcast.framework.database.entity.triton_os.TritonOsEntities.TrackConsumptionEvent).\n"
                            + " Expected:\n" + _infoTrackConsumptionEvent + "\n" + " Found:\n"
                            + _existingTrackConsumptionEvent)
                }
                // Three TEXT columns keyed by brandId.
                val _columnsScheduleEntity: HashMap<String, TableInfo.Column> = HashMap(3)
                _columnsScheduleEntity.put("brandId", Column(1, "brandId", "TEXT", null, true, 1))
                _columnsScheduleEntity.put("date", Column(0, "date", "TEXT", null, true, 1))
                _columnsScheduleEntity.put("expirationDate",
                        Column(0, "expirationDate", "TEXT", null, true, 1))
                val _foreignKeysScheduleEntity: HashSet<TableInfo.ForeignKey> = HashSet(0)
                val _indicesScheduleEntity: HashSet<TableInfo.Index> = HashSet(0)
                val _infoScheduleEntity: TableInfo = TableInfo("ScheduleEntity",
                        _columnsScheduleEntity, _foreignKeysScheduleEntity, _indicesScheduleEntity)
                val _existingScheduleEntity: TableInfo = TableInfo.read(db, "ScheduleEntity")
                if (!_infoScheduleEntity.equals(_existingScheduleEntity)) {
                    return RoomOpenHelper.ValidationResult(false,
                            "ScheduleEntity(it.android.gedi.onepodcast.framework.database.entity.ScheduleEntities.ScheduleEntity).\n"
                            + " Expected:\n" + _infoScheduleEntity + "\n" + " Found:\n"
                            + _existingScheduleEntity)
                }
                // Thirteen columns. The key positions give id 1 and start 2, matching PRIMARY
                // KEY(`id`, `start`).
                val _columnsScheduledProgramEntity: HashMap<String, TableInfo.Column> = HashMap(13)
                _columnsScheduledProgramEntity.put("id", Column(1, "id", "INTEGER", null, true, 1))
                _columnsScheduledProgramEntity.put("date",
                        Column(0, "date", "TEXT", null, true, 1))
                _columnsScheduledProgramEntity.put("start",
                        Column(2, "start", "TEXT", null, true, 1))
                _columnsScheduledProgramEntity.put("end", Column(0, "end", "TEXT", null, true, 1))
                _columnsScheduledProgramEntity.put("scheduleId",
                        Column(0, "scheduleId", "TEXT", null, true, 1))
                _columnsScheduledProgramEntity.put("title",
                        Column(0, "title", "TEXT", null, true, 1))
                _columnsScheduledProgramEntity.put("type",
                        Column(0, "type", "TEXT", null, true, 1))
                // notNull is false because episodeId has no NOT NULL in the CREATE TABLE
                // statement; every other column here is true.
                _columnsScheduledProgramEntity.put("episodeId",
                        Column(0, "episodeId", "INTEGER", null, false, 1))
                _columnsScheduledProgramEntity.put("hasDetail",
                        Column(0, "hasDetail", "INTEGER", null, true, 1))
                _columnsScheduledProgramEntity.put("description",
                        Column(0, "description", "TEXT", null, true, 1))
                _columnsScheduledProgramEntity.put("squareImage",
                        Column(0, "squareImage", "TEXT", null, true, 1))
                _columnsScheduledProgramEntity.put("rectImage",
                        Column(0, "rectImage", "TEXT", null, true, 1))
                _columnsScheduledProgramEntity.put("speakers",
                        Column(0, "speakers", "TEXT", null, true, 1))
                val _foreignKeysScheduledProgramEntity: HashSet<TableInfo.ForeignKey> = HashSet(0)
                val _indicesScheduledProgramEntity: HashSet<TableInfo.Index> = HashSet(0)
                val _infoScheduledProgramEntity: TableInfo = TableInfo("ScheduledProgramEntity",
                        _columnsScheduledProgramEntity, _foreignKeysScheduledProgramEntity,
                        _indicesScheduledProgramEntity)
                val _existingScheduledProgramEntity: TableInfo = TableInfo.read(db, "ScheduledProgramEntity")
                if (!_infoScheduledProgramEntity.equals(_existingScheduledProgramEntity)) {
                    return RoomOpenHelper.ValidationResult(false,
                            "ScheduledProgramEntity(it.android.gedi.onepodcast.framework.database.entity.ScheduleEntities.ScheduledProgramEntity).\n"
                            + " Expected:\n" + _infoScheduledProgramEntity + "\n" + " Found:\n"
                            + _existingScheduledProgramEntity)
                }
                // Only timestamp is NOT NULL; the other six columns are nullable, so they expect
                // false.
                val _columnsNotificationEntity: HashMap<String, TableInfo.Column> = HashMap(7)
                _columnsNotificationEntity.put("timestamp",
                        Column(1, "timestamp", "INTEGER", null, true, 1))
                _columnsNotificationEntity.put("title",
                        Column(0, "title", "TEXT", null, false, 1))
                _columnsNotificationEntity.put("alert", Column(0, "alert", "TEXT", null, false, 1))
                _columnsNotificationEntity.put("img", Column(0, "img", "TEXT", null, false, 1))
                _columnsNotificationEntity.put("idcontenuto",
                        Column(0, "idcontenuto", "TEXT", null, false, 1))
                // The map key and column name keep the hyphen exactly as the table stores it.
                _columnsNotificationEntity.put("content-type",
                        Column(0, "content-type", "TEXT", null, false, 1))
                _columnsNotificationEntity.put("notification_type",
                        Column(0, "notification_type", "TEXT", null, false, 1))
                val _foreignKeysNotificationEntity: HashSet<TableInfo.ForeignKey> = HashSet(0)
                val _indicesNotificationEntity: HashSet<TableInfo.Index> = HashSet(0)
                val _infoNotificationEntity: TableInfo = TableInfo("NotificationEntity",
                        _columnsNotificationEntity, _foreignKeysNotificationEntity,
                        _indicesNotificationEntity)
                val _existingNotificationEntity: TableInfo = TableInfo.read(db, "NotificationEntity")
                if (!_infoNotificationEntity.equals(_existingNotificationEntity)) {
                    return RoomOpenHelper.ValidationResult(false,
                            "NotificationEntity(it.android.gedi.onepodcast.framework.database.entity.NotificationEntities.NotificationEntity).\n"
                            + " Expected:\n" + _infoNotificationEntity + "\n" + " Found:\n"
                            + _existingNotificationEntity)
                }
                // Fifteen columns. Seven are nullable (encodedImages, parentId, parentName,
                // parentType, date, mp3Url, url and encodedTriton are not NOT NULL, giving eight
                // with encodedTriton), and notNull must match each of them one by one.
                val _columnsAudioEntity: HashMap<String, TableInfo.Column> = HashMap(15)
                _columnsAudioEntity.put("id", Column(1, "id", "INTEGER", null, true, 1))
                _columnsAudioEntity.put("type", Column(0, "type", "TEXT", null, true, 1))
                _columnsAudioEntity.put("brandId", Column(0, "brandId", "TEXT", null, true, 1))
                _columnsAudioEntity.put("name", Column(0, "name", "TEXT", null, true, 1))
                _columnsAudioEntity.put("description",
                        Column(0, "description", "TEXT", null, true, 1))
                _columnsAudioEntity.put("encodedImages",
                        Column(0, "encodedImages", "TEXT", null, false, 1))
                _columnsAudioEntity.put("parentId",
                        Column(0, "parentId", "INTEGER", null, false, 1))
                _columnsAudioEntity.put("parentName", Column(0, "parentName", "TEXT", null, false, 1))
                _columnsAudioEntity.put("parentType", Column(0, "parentType", "TEXT", null, false, 1))
                _columnsAudioEntity.put("date", Column(0, "date", "TEXT", null, false, 1))
                _columnsAudioEntity.put("duration", Column(0, "duration", "INTEGER", null, true, 1))
                _columnsAudioEntity.put("mp3Url", Column(0, "mp3Url", "TEXT", null, false, 1))
                _columnsAudioEntity.put("url", Column(0, "url", "TEXT", null, false, 1))
                _columnsAudioEntity.put("encodedTriton",
                        Column(0, "encodedTriton", "TEXT", null, false, 1))
                _columnsAudioEntity.put("pay", Column(0, "pay", "TEXT", null, true, 1))
                val _foreignKeysAudioEntity: HashSet<TableInfo.ForeignKey> = HashSet(0)
                val _indicesAudioEntity: HashSet<TableInfo.Index> = HashSet(0)
                val _infoAudioEntity: TableInfo = TableInfo("AudioEntity", _columnsAudioEntity,
                        _foreignKeysAudioEntity, _indicesAudioEntity)
                val _existingAudioEntity: TableInfo = TableInfo.read(db, "AudioEntity")
                if (!_infoAudioEntity.equals(_existingAudioEntity)) {
                    return RoomOpenHelper.ValidationResult(false,
                            "AudioEntity(it.android.gedi.onepodcast.framework.database.entity.audio.AudioEntity).\n"
                            + " Expected:\n" + _infoAudioEntity + "\n" + " Found:\n"
                            + _existingAudioEntity)
                }
                // Seven columns keyed by id; encodedImages and pay are nullable here, while pay is
                // NOT NULL in AudioEntity.
                val _columnsAudioParentEntity: HashMap<String, TableInfo.Column> = HashMap(7)
                _columnsAudioParentEntity.put("id", Column(1, "id", "INTEGER", null, true, 1))
                _columnsAudioParentEntity.put("brandId", Column(0, "brandId", "TEXT", null, true, 1))
                _columnsAudioParentEntity.put("name", Column(0, "name", "TEXT", null, true, 1))
                _columnsAudioParentEntity.put("description",
                        Column(0, "description", "TEXT", null, true, 1))
                _columnsAudioParentEntity.put("encodedImages",
                        Column(0, "encodedImages", "TEXT", null, false, 1))
                // pay is nullable in this table, unlike the pay column of AudioEntity.
                _columnsAudioParentEntity.put("pay", Column(0, "pay", "TEXT", null, false, 1))
                _columnsAudioParentEntity.put("type", Column(0, "type", "TEXT", null, true, 1))
                val _foreignKeysAudioParentEntity: HashSet<TableInfo.ForeignKey> = HashSet(0)
                val _indicesAudioParentEntity: HashSet<TableInfo.Index> = HashSet(0)
                val _infoAudioParentEntity: TableInfo = TableInfo("AudioParentEntity",
                        _columnsAudioParentEntity, _foreignKeysAudioParentEntity,
                        _indicesAudioParentEntity)
                val _existingAudioParentEntity: TableInfo = TableInfo.read(db, "AudioParentEntity")
                if (!_infoAudioParentEntity.equals(_existingAudioParentEntity)) {
                    return RoomOpenHelper.ValidationResult(false,
                            "AudioParentEntity(it.android.gedi.onepodcast.framework.database.entity.audio.AudioParentEntity).\n"
                            + " Expected:\n" + _infoAudioParentEntity + "\n" + " Found:\n"
                            + _existingAudioParentEntity)
                }
                // Four columns keyed by a TEXT id; only encodedImages is nullable.
                val _columnsBrandEntity: HashMap<String, TableInfo.Column> = HashMap(4)
                _columnsBrandEntity.put("id", Column(1, "id", "TEXT", null, true, 1))
                _columnsBrandEntity.put("name", Column(0, "name", "TEXT", null, true, 1))
                _columnsBrandEntity.put("description", Column(0, "description", "TEXT", null, true,
                        1))
                _columnsBrandEntity.put("encodedImages", Column(0, "encodedImages", "TEXT", null,
                        false, 1))
                val _foreignKeysBrandEntity: HashSet<TableInfo.ForeignKey> = HashSet(0)
                val _indicesBrandEntity: HashSet<TableInfo.Index> = HashSet(0)
                val _infoBrandEntity: TableInfo = TableInfo("BrandEntity", _columnsBrandEntity,
                        _foreignKeysBrandEntity, _indicesBrandEntity)
                val _existingBrandEntity: TableInfo = TableInfo.read(db, "BrandEntity")
                if (!_infoBrandEntity.equals(_existingBrandEntity)) {
                    return RoomOpenHelper.ValidationResult(false,
                            "BrandEntity(it.android.gedi.onepodcast.framework.database.entity.brand.BrandEntity).\n"
                            + " Expected:\n" + _infoBrandEntity + "\n" + " Found:\n"
                            + _existingBrandEntity)
                }
                // Reached only when all thirteen tables matched.
                return RoomOpenHelper.ValidationResult(true, null)
            }
        }, "191c8092830b983affee29c9f406dacf", "25266b26d5254d2ff69119a6f0f95f30")
        // The name comes from the builder configuration; when it is null, SupportSQLiteOpenHelper
        // opens an in-memory database instead of a file.
        val _sqliteConfig: SupportSQLiteOpenHelper.Configuration = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(_openCallback)
                .build()
        // The factory chosen in the builder configuration creates the open helper, so a different
        // SQLite driver can be plugged in without changing this class.
        val _helper: SupportSQLiteOpenHelper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig)
        return _helper
    }

    /**
     * No automatic migrations are declared, so any version change relies on migrations or fallback
     * settings given to the builder.
     */
    override fun getAutoMigrations(autoMigrationSpecs: Map<Class<out AutoMigrationSpec>,
            AutoMigrationSpec>): List<Migration> = mutableListOf()

    /**
     * Empty because no automatic migration needs a spec class.
     */
    override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> = hashSetOf()

    /**
     * Lists, for each of the eleven DAO types handed out by the getters, the type converter
     * classes it needs. Every list is empty, so Room requires no converters to be registered for
     * this database.
     */
    override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> {
        val _typeConvertersMap: HashMap<Class<*>, List<Class<*>>> = HashMap()
        _typeConvertersMap.put(DaoImplBase::class.java, Collections.emptyList())
        _typeConvertersMap.put(UserDao::class.java, Collections.emptyList())
        _typeConvertersMap.put(ResumeRepository::class.java, Collections.emptyList())
        _typeConvertersMap.put(RemoteConfigDao::class.java, Collections.emptyList())
        _typeConvertersMap.put(AudioSource::class.java, Collections.emptyList())
        _typeConvertersMap.put(app.playback.BrandDao::class.java, Collections.emptyList())
        _typeConvertersMap.put(ContainerProgressDao::class.java, Collections.emptyList())
        _typeConvertersMap.put(ScheduledProgramDao::class.java, Collections.emptyList())
        _typeConvertersMap.put(NotificationDao::class.java, Collections.emptyList())
        _typeConvertersMap.put(AudioDao::class.java, Collections.emptyList())
        _typeConvertersMap.put(BrandDao::class.java, Collections.emptyList())
        return _typeConvertersMap
    }
}

// The schema checks above list each column as (primary-key position, name, type, default value,
// not null, created from); Room's Column takes the same values as (name, type, not null,
// primary-key position, default value, created from).
private fun Column(primaryKeyPosition: Int, name: String, type: String, defaultValue: String?,
        notNull: Boolean, createdFrom: Int): TableInfo.Column =
    TableInfo.Column(name, type, notNull, primaryKeyPosition, defaultValue, createdFrom)

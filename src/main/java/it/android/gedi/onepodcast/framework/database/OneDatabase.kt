/*
 * Declares the app's Room database as an abstract class whose DAO getters Room implements, plus a
 * factory that opens the named file with the remote config migrations added.
 */
package it.android.gedi.onepodcast.framework.database

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase
import app.audio.AudioDao
import app.brand.dao.BrandDao
import app.database.consumption.ContainerProgressDao
import app.database.dao.DaoImplBase
import app.database.dao.NotificationDao
import app.database.dao.ScheduledProgramDao
import app.database.dao.UserDao
import app.migration.RemoteConfigMigrations
import app.playback.AudioSource
import app.playback.RemoteConfigDao
import app.playback.ResumeRepository

abstract class OneDatabase : RoomDatabase() {

    /**
     * Each getter hands out the type it declares, whatever its name says; for example,
     * getBookmarkDao returns an AudioSource.
     */
    abstract fun getEpisodeDao(): AudioDao

    abstract fun getBookmarkDao(): AudioSource

    abstract fun getFavouriteDao(): BrandDao

    /**
     * Two different BrandDao types are in use; this getter returns the one in app.playback, while
     * getFavouriteDao returns app.brand.dao.BrandDao.
     */
    abstract fun getGenreDao(): app.playback.BrandDao

    abstract fun getSubscriptionDao(): ResumeRepository

    abstract fun getQueueDao(): ContainerProgressDao

    abstract fun getCacheDao(): UserDao

    abstract fun getDownloadDao(): ScheduledProgramDao

    abstract fun getSearchDao(): NotificationDao

    abstract fun getHistoryDao(): RemoteConfigDao

    abstract fun getSettingsDao(): DaoImplBase

    /**
     * build uses the application context, so the database does not keep a shorter-lived Activity
     * or Service alive; each call builds a new instance.
     */
    companion object {
        // File name in the app's databases folder.
        const val NAME = "one_database"

        /**
         * Opens the app's database file. Room finds OneDatabase_Impl by name; the two remote
         * config migrations bring installs at versions 101 and 102 up to 103.
         */
        fun build(context: Context): OneDatabase =
            Room.databaseBuilder(context.applicationContext, OneDatabase::class.java, NAME)
                .addMigrations(RemoteConfigMigrations.migration101To102, RemoteConfigMigrations.migration102To103)
                .build()
    }
}

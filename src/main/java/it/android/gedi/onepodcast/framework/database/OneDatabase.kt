package it.android.gedi.onepodcast.framework.database

import androidx.room.RoomDatabase
import app.audio.AudioDao
import brand.BrandDao
import brand.CacheDao
import brand.QueueDao
import brand.SubscriptionDao
import genre.GenreDao
import app.playback.AudioSource
import playback.DownloadDao
import playback.SearchHistoryDao
import playback.UserExtendedSource
import settings.SettingsDao

/**
 * Room supplies the concrete subclass. Each accessor returns one generated DAO; pick by return
 * type, not by method name.
 */
abstract class OneDatabase : RoomDatabase() {

    abstract fun episodeDao(): AudioSource

    abstract fun bookmarkDao(): AudioDao

    abstract fun favouriteDao(): BrandDao

    abstract fun genreDao(): GenreDao

    abstract fun subscriptionDao(): SubscriptionDao

    abstract fun queueDao(): QueueDao

    abstract fun cacheDao(): CacheDao

    abstract fun downloadDao(): DownloadDao

    abstract fun searchDao(): SearchHistoryDao

    abstract fun historyDao(): UserExtendedSource

    abstract fun settingsDao(): SettingsDao

}

/*
 * Room schema migrations for the table of cached remote configuration. Each one moves the database
 * forward one version by dropping RemoteConfigEntity and creating it again from a literal schema.
 * Because the table is dropped rather than altered, every stored config row is lost and the table
 * starts empty at the new version. To upgrade from 101 to 103, Room can chain migration101To102
 * and then migration102To103. The two schemas differ only in the accessibility URL column.
 */
package app.migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import timber.log.Timber

/**
 * Holds each migration as a single shared Migration instance, visible only inside this module.
 */
internal object RemoteConfigMigrations {

    /**
     * Migration from version 101 to version 102.
     *
     * - Drops and recreates the `RemoteConfigEntity` table with updated schema.
     */
    val migration101To102 = object : Migration(101, 102) {
        override fun migrate(db: SupportSQLiteDatabase) {
            // Timber.tag sets the tag for the next log call only, so it is set again before each
            // Timber.d.
            Timber.tag("MIGRATION")
            // Logs, for example, "<<< Migration from 101 to 102! >>>", since startVersion and
            // endVersion come from the Migration constructor arguments.
            Timber.d("<<< Migration from $startVersion to $endVersion! >>>")
            // Requires RemoteConfigEntity to exist at version 101: without IF EXISTS, a missing
            // table makes execSQL throw and the migration fails; all existing rows are discarded
            // here.
            db.execSQL("DROP TABLE RemoteConfigEntity")
            // Columns must match the schema Room expects for RemoteConfigEntity at version 102, or
            // Room's post-migration validation rejects the database; every column is NOT NULL with
            // no default, which the empty table permits, and version as primary key allows one row
            // per version string.
            db.execSQL(
                "CREATE TABLE IF NOT EXISTS `RemoteConfigEntity` (" +
                    "`version` TEXT NOT NULL, " +
                    "`createdAt` INTEGER NOT NULL, " +
                    "`endpoints_app_apiHost` TEXT NOT NULL, " +
                    "`endpoints_app_apiBaseUrl` TEXT NOT NULL, " +
                    "`endpoints_lambda_jwt_apiHost` TEXT NOT NULL, " +
                    "`endpoints_lambda_jwt_apiBaseUrl` TEXT NOT NULL, " +
                    "`advertising_audio_host` TEXT NOT NULL, " +
                    "`advertising_audio_adUnit` TEXT NOT NULL, " +
                    "`advertising_banner_top_enabled` INTEGER NOT NULL, " +
                    "`advertising_banner_top_unit` TEXT NOT NULL, " +
                    "`advertising_banner_top_fallback` TEXT NOT NULL, " +
                    "`advertising_banner_top_sizes` TEXT NOT NULL, " +
                    "`advertising_banner_bottom_enabled` INTEGER NOT NULL, " +
                    "`advertising_banner_bottom_unit` TEXT NOT NULL, " +
                    "`advertising_banner_bottom_fallback` TEXT NOT NULL, " +
                    "`advertising_banner_bottom_sizes` TEXT NOT NULL, " +
                    "`privacy_extendedPrivacyUrl` TEXT NOT NULL, " +
                    "`content_podcast_news` TEXT NOT NULL, " +
                    "`content_podcast_entertainment` TEXT NOT NULL, " +
                    "`remote_brands_allowed` TEXT NOT NULL, " +
                    "`triton_isEnabled` INTEGER NOT NULL, " +
                    "`triton_utmSource` TEXT NOT NULL, " +
                    "`froomle_isEnabled` INTEGER NOT NULL, " +
                    "`iubenda` TEXT NOT NULL, " +
                    "`new_version_popup_title` TEXT NOT NULL, " +
                    "`new_version_popup_description` TEXT NOT NULL, " +
                    "`new_version_popup_isActive` INTEGER NOT NULL, " +
                    "PRIMARY KEY(`version`)" +
                    ")"
            )
            // Set again because the previous tag was consumed by the first Timber.d.
            Timber.tag("MIGRATION")
            // Reached only when both statements above succeed; an exception from execSQL skips
            // this log.
            Timber.d("<<< Migration from $startVersion to $endVersion DONE >>>")
        }
    }

    /**
     * Migration from version 102 to version 103.
     *
     * - Drops and recreates the `RemoteConfigEntity` table with updated schema.
     * - Adds the `accessibility_extendedAccessibilityUrl` column.
     */
    val migration102To103 = object : Migration(102, 103) {
        // Same drop-and-recreate steps as migration101To102, here logging and moving the database
        // from 102 to 103.
        override fun migrate(db: SupportSQLiteDatabase) {
            Timber.tag("MIGRATION")
            Timber.d("<<< Migration from $startVersion to $endVersion! >>>")
            // Drops the version 102 table with its rows, so no config row survives into version
            // 103.
            db.execSQL("DROP TABLE RemoteConfigEntity")
            // Identical to the 102 schema apart from accessibility_extendedAccessibilityUrl;
            // SQLite's ALTER TABLE ADD COLUMN cannot add a NOT NULL column without a default,
            // which recreating the empty table avoids.
            db.execSQL(
                "CREATE TABLE IF NOT EXISTS `RemoteConfigEntity` (" +
                    "`version` TEXT NOT NULL, " +
                    "`createdAt` INTEGER NOT NULL, " +
                    "`endpoints_app_apiHost` TEXT NOT NULL, " +
                    "`endpoints_app_apiBaseUrl` TEXT NOT NULL, " +
                    "`endpoints_lambda_jwt_apiHost` TEXT NOT NULL, " +
                    "`endpoints_lambda_jwt_apiBaseUrl` TEXT NOT NULL, " +
                    "`advertising_audio_host` TEXT NOT NULL, " +
                    "`advertising_audio_adUnit` TEXT NOT NULL, " +
                    "`advertising_banner_top_enabled` INTEGER NOT NULL, " +
                    "`advertising_banner_top_unit` TEXT NOT NULL, " +
                    "`advertising_banner_top_fallback` TEXT NOT NULL, " +
                    "`advertising_banner_top_sizes` TEXT NOT NULL, " +
                    "`advertising_banner_bottom_enabled` INTEGER NOT NULL, " +
                    "`advertising_banner_bottom_unit` TEXT NOT NULL, " +
                    "`advertising_banner_bottom_fallback` TEXT NOT NULL, " +
                    "`advertising_banner_bottom_sizes` TEXT NOT NULL, " +
                    "`privacy_extendedPrivacyUrl` TEXT NOT NULL, " +
                    "`accessibility_extendedAccessibilityUrl` TEXT NOT NULL, " +
                    "`content_podcast_news` TEXT NOT NULL, " +
                    "`content_podcast_entertainment` TEXT NOT NULL, " +
                    "`remote_brands_allowed` TEXT NOT NULL, " +
                    "`triton_isEnabled` INTEGER NOT NULL, " +
                    "`triton_utmSource` TEXT NOT NULL, " +
                    "`froomle_isEnabled` INTEGER NOT NULL, " +
                    "`iubenda` TEXT NOT NULL, " +
                    "`new_version_popup_title` TEXT NOT NULL, " +
                    "`new_version_popup_description` TEXT NOT NULL, " +
                    "`new_version_popup_isActive` INTEGER NOT NULL, " +
                    "PRIMARY KEY(`version`)" +
                    ")"
            )
            Timber.tag("MIGRATION")
            // Completion log, reached only when both statements above ran without throwing.
            Timber.d("<<< Migration from $startVersion to $endVersion DONE >>>")
        }
    }
}

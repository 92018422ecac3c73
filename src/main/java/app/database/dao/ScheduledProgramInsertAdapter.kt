/*
 * Binds a ScheduledProgramEntity onto a 13-column INSERT OR REPLACE statement for Room's insertion
 * adapter. Room calls createQuery for the SQL and bind for each entity, so the column order in the
 * SQL and the bind indexes must stay in step. Nullable strings and episodeId bind as SQL NULL,
 * hasDetail binds as 1 or 0, and speakers binds as a JSON string that the DAO's readers decode
 * back into a list.
 */
package app.database.dao

import app.database.entity.ScheduledProgramEntity
import com.google.gson.Gson

public class ScheduledProgramInsertAdapter public constructor(database: androidx.room.RoomDatabase) : androidx.room.EntityInsertionAdapter<ScheduledProgramEntity>(database) {
    public override fun createQuery(): String {
        // OR REPLACE overwrites a row that hits an existing key instead of failing, so inserting
        // the same program again updates it.
        return "INSERT OR REPLACE INTO `ScheduledProgramEntity` (`id`,`date`,`start`,`end`,`scheduleId`,`title`,`type`,`episodeId`,`hasDetail`,`description`,`squareImage`,`rectImage`,`speakers`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)"
    }

    public override fun bind(statement: androidx.sqlite.db.SupportSQLiteStatement, entity: ScheduledProgramEntity) {
        // Index 1 is `id`, bound from programId; the later indexes follow the column list in
        // createQuery.
        statement.bindLong(1, entity.programId);
        val date: String? = entity.date;
        if (date == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, date);
        }

        val start: String? = entity.start;
        if (start == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, start);
        }

        val end: String? = entity.end;
        if (end == null) {
            statement.bindNull(4);
        } else {
            statement.bindString(4, end);
        }

        val scheduleId: String? = entity.scheduleId;
        if (scheduleId == null) {
            statement.bindNull(5);
        } else {
            statement.bindString(5, scheduleId);
        }

        val title: String? = entity.title;
        if (title == null) {
            statement.bindNull(6);
        } else {
            statement.bindString(6, title);
        }

        val type: String? = entity.type;
        if (type == null) {
            statement.bindNull(7);
        } else {
            statement.bindString(7, type);
        }

        val episodeId: Long? = entity.episodeId;
        if (episodeId == null) {
            statement.bindNull(8);
        } else {
            statement.bindLong(8, episodeId);
        }

        // Stored as an integer so readers can map any nonzero value back to true.
        statement.bindLong(9, if (entity.hasDetail) 1L else 0L);
        var text: String? = entity.description;
        if (text == null) {
            statement.bindNull(10);
        } else {
            statement.bindString(10, text);
        }

        text = entity.squareImage;
        if (text == null) {
            statement.bindNull(11);
        } else {
            statement.bindString(11, text);
        }

        text = entity.rectImage;
        if (text == null) {
            statement.bindNull(12);
        } else {
            statement.bindString(12, text);
        }

        val speakers: List<String> = entity.speakers;

        // Speakers are stored as a JSON array; an empty array is written if serialization fails.
        val speakersJson: String = try {
            Gson().toJson(speakers)!!
        } catch (e: Exception) {
            timber.log.Timber.d(e);
            Gson().toJson(emptyList<String>())!!
        }

        // Always bound as a string, never NULL; for example, listOf("A", "B") is written as
        // ["A","B"], and a failed serialization writes [].
        statement.bindString(13, speakersJson);
    }
}

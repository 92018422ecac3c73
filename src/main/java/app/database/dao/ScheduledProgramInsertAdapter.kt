package app.database.dao

import app.database.entity.ScheduledProgramEntity
import com.google.gson.Gson
import Gf.D_2

public class ScheduledProgramInsertAdapter public constructor(database: l2.p_2) : l2.j_2<ScheduledProgramEntity>(database) {
    public override fun c(): String {
        // The thirteen placeholders map to indexes 1 to 13 in e(). INSERT OR REPLACE overwrites a
        // row that conflicts on a key instead of failing.
        return "INSERT OR REPLACE INTO `ScheduledProgramEntity` (`id`,`date`,`start`,`end`,`scheduleId`,`title`,`type`,`episodeId`,`hasDetail`,`description`,`squareImage`,`rectImage`,`speakers`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)"
    }

    public override fun e(statement: p2.f_2, entity: ScheduledProgramEntity) {
        // Bind indexes must follow the column list above: programId goes to id, which is index 1.
        statement.C(1, entity.programId);
        val date: String? = entity.date;
        if (date == null) {
            statement.Z(2);
        } else {
            statement.n(2, date);
        }

        val start: String? = entity.start;
        if (start == null) {
            statement.Z(3);
        } else {
            statement.n(3, start);
        }

        val end: String? = entity.end;
        if (end == null) {
            statement.Z(4);
        } else {
            statement.n(4, end);
        }

        val scheduleId: String? = entity.scheduleId;
        if (scheduleId == null) {
            statement.Z(5);
        } else {
            statement.n(5, scheduleId);
        }

        val title: String? = entity.title;
        if (title == null) {
            statement.Z(6);
        } else {
            statement.n(6, title);
        }

        val type: String? = entity.type;
        if (type == null) {
            statement.Z(7);
        } else {
            statement.n(7, type);
        }

        // A null episodeId binds NULL rather than 0, so the reader can keep it null.
        val episodeId: Long? = entity.episodeId;
        if (episodeId == null) {
            statement.Z(8);
        } else {
            statement.C(8, episodeId);
        }

        // The Boolean is stored as 1 or 0. Readers treat any nonzero value as true.
        statement.C(9, if (entity.hasDetail) 1L else 0L);
        var text: String? = entity.description;
        if (text == null) {
            statement.Z(10);
        } else {
            statement.n(10, text);
        }

        text = entity.squareImage;
        if (text == null) {
            statement.Z(11);
        } else {
            statement.n(11, text);
        }

        text = entity.rectImage;
        if (text == null) {
            statement.Z(12);
        } else {
            statement.n(12, text);
        }

        val speakers: List<String> = entity.speakers;

        // Speakers are stored as a JSON array; an empty array is written if serialization fails.
        val speakersJson: String = try {
            Gson().i(speakers)!!
        } catch (e: Exception) {
            // The error is only logged. The row is still written with the fallback value instead
            // of aborting the insert.
            gi.a_2.a.d(e);
            Gson().i(D_2.a)!!
        }

        // Column 13 is always bound with a non-null string.
        statement.n(13, speakersJson);
    }
}

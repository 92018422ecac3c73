/*
 * Runs a prepared Room query against the DAO's database and turns each result row into an
 * AudioEntity, returning them all in an ArrayList. The DAO supplies the database handle and three
 * string converters: one for the type column, one for the parent type column and one for the pay
 * column. Column positions are resolved once per call, then each row is read in a fixed column
 * order and passed to the AudioEntity constructor in that same order. The cursor opened by each
 * call is closed before the call returns or throws, but the statement itself is left bound to this
 * object.
 */
package app.audio;

import android.database.Cursor;

import androidx.annotation.NonNull;

import database.AudioEntity;
import database.AudioParentEntity;
import app.navigation.ContentType;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import androidx.room.RoomSQLiteQuery;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

public final class AudioListQueryCursorFinalizer implements Callable {
    /**
     * Supplies both the database handle and the text-to-value converters used while reading each
     * row.
     */
    public final AudioDaoImpl dao;
    public final RoomSQLiteQuery statement;

    public AudioListQueryCursorFinalizer(AudioDaoImpl dao, RoomSQLiteQuery statement) {
        this.dao = dao;
        this.statement = statement;
    }

    // The query is released only when this callable is collected, so it can be run repeatedly.
    @Override
    public final void finalize() {
        this.statement.release();
    }

    @Override
    @NonNull
    public final Object call() {
        // The false argument means the cursor is not copied into memory first, and null means no
        // cancellation signal. The finally block closes the cursor even when a column lookup or a
        // converter throws.
        final Cursor query = DBUtil.query(dao.__db, statement, false, null);
        try {
            // Each lookup throws if the query's projection lacks that column, so the SELECT must
            // return all fifteen names below. A column may appear in any position, because only
            // names are used.
            final int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "id");
            final int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "type");
            final int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "brandId");
            final int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "name");
            final int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "description");
            final int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "encodedImages");
            final int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query, "parentId");
            final int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(query, "parentName");
            final int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(query, "parentType");
            final int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(query, "date");
            final int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(query, "duration");
            final int columnIndexOrThrow12 = CursorUtil.getColumnIndexOrThrow(query, "mp3Url");
            final int columnIndexOrThrow13 = CursorUtil.getColumnIndexOrThrow(query, "url");
            final int columnIndexOrThrow14 = CursorUtil.getColumnIndexOrThrow(query, "encodedTriton");
            final int columnIndexOrThrow15 = CursorUtil.getColumnIndexOrThrow(query, "pay");
            // The list is sized to the row count so that it does not grow while filling. A query
            // with no rows gives an empty list, not null.
            final ArrayList list = new ArrayList(query.getCount());
            while (query.moveToNext()) {
                final long long1 = query.getLong(columnIndexOrThrow);
                // The type text reaches the converter without an isNull check, unlike most text
                // columns in this loop.
                final ContentType stringToAudioType = dao.stringToAudioType(query.getString(columnIndexOrThrow2));
                String string;
                // Nullable text columns are tested with isNull first, so SQL NULL always becomes
                // Java null, whatever getString would return for it.
                if (query.isNull(columnIndexOrThrow3)) {
                    string = null;
                } else {
                    string = query.getString(columnIndexOrThrow3);
                }
                String string2;
                if (query.isNull(columnIndexOrThrow4)) {
                    string2 = null;
                } else {
                    string2 = query.getString(columnIndexOrThrow4);
                }
                String string3;
                if (query.isNull(columnIndexOrThrow5)) {
                    string3 = null;
                } else {
                    string3 = query.getString(columnIndexOrThrow5);
                }
                String string4;
                if (query.isNull(columnIndexOrThrow6)) {
                    string4 = null;
                } else {
                    string4 = query.getString(columnIndexOrThrow6);
                }
                // parentId is boxed so that a NULL column stays null instead of becoming 0.
                final Long value = query.isNull(columnIndexOrThrow7) ? null : query.getLong(columnIndexOrThrow7);
                String string5;
                if (query.isNull(columnIndexOrThrow8)) {
                    string5 = null;
                } else {
                    string5 = query.getString(columnIndexOrThrow8);
                }
                // The parent type converter runs only for non-NULL text. A NULL column maps
                // straight to null without calling it.
                final AudioParentEntity.ParentKind stringToParentType = query.isNull(columnIndexOrThrow9) ? null : dao.stringToParentType(query.getString(columnIndexOrThrow9));
                String string6;
                if (query.isNull(columnIndexOrThrow10)) {
                    string6 = null;
                } else {
                    string6 = query.getString(columnIndexOrThrow10);
                }
                // duration is read as a primitive int with no isNull check.
                final int int1 = query.getInt(columnIndexOrThrow11);
                String string7;
                if (query.isNull(columnIndexOrThrow12)) {
                    string7 = null;
                } else {
                    string7 = query.getString(columnIndexOrThrow12);
                }
                String string8;
                if (query.isNull(columnIndexOrThrow13)) {
                    string8 = null;
                } else {
                    string8 = query.getString(columnIndexOrThrow13);
                }
                String string9;
                if (query.isNull(columnIndexOrThrow14)) {
                    string9 = null;
                } else {
                    string9 = query.getString(columnIndexOrThrow14);
                }
                // Arguments follow the column order resolved above. pay is converted inline with
                // no isNull check, so its converter receives whatever getString yields.
                list.add(new AudioEntity(long1, stringToAudioType, string, string2, string3, string4, value, string5, stringToParentType, string6, int1, string7, string8, string9, dao.stringToPay(query.getString(columnIndexOrThrow15))));
            }
            return list;
        } finally {
            query.close();
        }
    }
}

/*
 * Executes a prepared Room query through the DAO's database and builds a list with one AudioEntity
 * per row. Columns are located by name before iteration. Nullable fields are read behind isNull
 * checks, and enum-like text is converted by the DAO's three converter methods. When reading ends,
 * normally or by an exception, the cursor is closed and then the statement is released. As a
 * result, each instance supports a single call.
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

public final class AudioListQueryWithRelease implements Callable {
    /**
     * Source of the database handle __db and of the type, parent type and pay converters.
     */
    public final AudioDaoImpl dao;
    /**
     * Owned here and released in the finally block of call.
     */
    public final RoomSQLiteQuery statement;

    public AudioListQueryWithRelease(AudioDaoImpl dao, RoomSQLiteQuery statement) {
        this.dao = dao;
        this.statement = statement;
    }

    @Override
    @NonNull
    public final Object call() {
        // The cursor is neither copied nor cancellable. The try that follows guarantees it is
        // closed.
        final Cursor cursor = DBUtil.query(dao.__db, statement, false, null);
        try {
            // A missing column name makes this throw before any row is read. Only names are used,
            // so column order in the query is free.
            final int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            final int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(cursor, "type");
            final int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(cursor, "brandId");
            final int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(cursor, "name");
            final int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(cursor, "description");
            final int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(cursor, "encodedImages");
            final int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(cursor, "parentId");
            final int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(cursor, "parentName");
            final int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(cursor, "parentType");
            final int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(cursor, "date");
            final int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(cursor, "duration");
            final int columnIndexOrThrow12 = CursorUtil.getColumnIndexOrThrow(cursor, "mp3Url");
            final int columnIndexOrThrow13 = CursorUtil.getColumnIndexOrThrow(cursor, "url");
            final int columnIndexOrThrow14 = CursorUtil.getColumnIndexOrThrow(cursor, "encodedTriton");
            final int columnIndexOrThrow15 = CursorUtil.getColumnIndexOrThrow(cursor, "pay");
            // The capacity comes from the row count. An empty result returns an empty list.
            final ArrayList list = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                final long long1 = cursor.getLong(columnIndexOrThrow);
                // No isNull guard here, so a NULL type is passed to stringToAudioType.
                final ContentType stringToAudioType = dao.stringToAudioType(cursor.getString(columnIndexOrThrow2));
                String string;
                // The isNull test keeps SQL NULL as Java null for each optional string field.
                if (cursor.isNull(columnIndexOrThrow3)) {
                    string = null;
                } else {
                    string = cursor.getString(columnIndexOrThrow3);
                }
                String string2;
                if (cursor.isNull(columnIndexOrThrow4)) {
                    string2 = null;
                } else {
                    string2 = cursor.getString(columnIndexOrThrow4);
                }
                String string3;
                if (cursor.isNull(columnIndexOrThrow5)) {
                    string3 = null;
                } else {
                    string3 = cursor.getString(columnIndexOrThrow5);
                }
                String string4;
                if (cursor.isNull(columnIndexOrThrow6)) {
                    string4 = null;
                } else {
                    string4 = cursor.getString(columnIndexOrThrow6);
                }
                // parentId is boxed so that NULL is not confused with 0.
                final Long value = cursor.isNull(columnIndexOrThrow7) ? null : cursor.getLong(columnIndexOrThrow7);
                String string5;
                if (cursor.isNull(columnIndexOrThrow8)) {
                    string5 = null;
                } else {
                    string5 = cursor.getString(columnIndexOrThrow8);
                }
                // NULL parent type skips the converter and yields null.
                final AudioParentEntity.ParentKind stringToParentType = cursor.isNull(columnIndexOrThrow9) ? null : dao.stringToParentType(cursor.getString(columnIndexOrThrow9));
                String string6;
                if (cursor.isNull(columnIndexOrThrow10)) {
                    string6 = null;
                } else {
                    string6 = cursor.getString(columnIndexOrThrow10);
                }
                // duration is read directly as an int, with no NULL branch.
                final int int1 = cursor.getInt(columnIndexOrThrow11);
                String string7;
                if (cursor.isNull(columnIndexOrThrow12)) {
                    string7 = null;
                } else {
                    string7 = cursor.getString(columnIndexOrThrow12);
                }
                String string8;
                if (cursor.isNull(columnIndexOrThrow13)) {
                    string8 = null;
                } else {
                    string8 = cursor.getString(columnIndexOrThrow13);
                }
                String string9;
                if (cursor.isNull(columnIndexOrThrow14)) {
                    string9 = null;
                } else {
                    string9 = cursor.getString(columnIndexOrThrow14);
                }
                // Arguments are given in the same order as the columns resolved above. pay is
                // converted without checking for NULL.
                list.add(new AudioEntity(long1, stringToAudioType, string, string2, string3, string4, value, string5, stringToParentType, string6, int1, string7, string8, string9, dao.stringToPay(cursor.getString(columnIndexOrThrow15))));
            }
            return list;
        } finally {
            // The cursor is closed first, then the statement is given back to Room. Calling again
            // afterwards would use a statement Room may have reused.
            cursor.close();
            statement.release();
        }
    }
}

package app.audio;

import android.database.Cursor;

import androidx.annotation.NonNull;

import database.AudioEntity;
import database.AudioParentEntity;
import app.navigation.ContentType;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import l2.t_2;

import n2.a_2;
import n2.b_2;

/**
 * Reads every row of the bound query into a list of AudioEntity and runs h() on the statement once
 * the cursor is closed.
 */
public final class AudioListQueryWithRelease implements Callable {
    public final AudioDao_Impl dao;
    public final t_2 statement;

    public AudioListQueryWithRelease(AudioDao_Impl dao, t_2 statement) {
        this.dao = dao;
        this.statement = statement;
    }

    @Override
    @NonNull
    public final Object call() {
        // The cursor is opened before the try, so the finally block below only runs when a cursor
        // exists.
        final Cursor cursor = b_2.b(dao.database, statement);
        try {
            // Column positions are looked up once, before the loop, not once for each row.
            final int columnIndexOrThrow = a_2.a(cursor, "id");
            final int columnIndexOrThrow2 = a_2.a(cursor, "type");
            final int columnIndexOrThrow3 = a_2.a(cursor, "brandId");
            final int columnIndexOrThrow4 = a_2.a(cursor, "name");
            final int columnIndexOrThrow5 = a_2.a(cursor, "description");
            final int columnIndexOrThrow6 = a_2.a(cursor, "encodedImages");
            final int columnIndexOrThrow7 = a_2.a(cursor, "parentId");
            final int columnIndexOrThrow8 = a_2.a(cursor, "parentName");
            final int columnIndexOrThrow9 = a_2.a(cursor, "parentType");
            final int columnIndexOrThrow10 = a_2.a(cursor, "date");
            final int columnIndexOrThrow11 = a_2.a(cursor, "duration");
            final int columnIndexOrThrow12 = a_2.a(cursor, "mp3Url");
            final int columnIndexOrThrow13 = a_2.a(cursor, "url");
            final int columnIndexOrThrow14 = a_2.a(cursor, "encodedTriton");
            final int columnIndexOrThrow15 = a_2.a(cursor, "pay");
            // The list is sized to the row count up front. An empty result gives an empty list,
            // never null.
            final ArrayList list = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                // id, type, duration and pay are read without an isNull check. The other columns
                // turn SQL NULL into null.
                final long long1 = cursor.getLong(columnIndexOrThrow);
                final ContentType stringToAudioType = AudioDao_Impl.stringToAudioType(dao, cursor.getString(columnIndexOrThrow2));
                String string;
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
                // The boxed Long keeps a NULL parentId as null rather than a primitive value.
                final Long value = cursor.isNull(columnIndexOrThrow7) ? null : cursor.getLong(columnIndexOrThrow7);
                String string5;
                if (cursor.isNull(columnIndexOrThrow8)) {
                    string5 = null;
                } else {
                    string5 = cursor.getString(columnIndexOrThrow8);
                }
                // The converter is only called for a non-null parentType.
                final AudioParentEntity.ParentKind stringToParentType = cursor.isNull(columnIndexOrThrow9) ? null : AudioDao_Impl.stringToParentType(dao, cursor.getString(columnIndexOrThrow9));
                String string6;
                if (cursor.isNull(columnIndexOrThrow10)) {
                    string6 = null;
                } else {
                    string6 = cursor.getString(columnIndexOrThrow10);
                }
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
                // The arguments are positional and must stay in this column order.
                list.add(new AudioEntity(long1, stringToAudioType, string, string2, string3, string4, value, string5, stringToParentType, string6, int1, string7, string8, string9, AudioDao_Impl.stringToPay(dao, cursor.getString(columnIndexOrThrow15))));
            }
            return list;
        } finally {
            // The cursor is closed before h() runs on the statement, on every exit, including
            // exceptions.
            cursor.close();
            statement.h();
        }
    }
}

/*
 * Declares an SQL-style table store. query passes its results to a callback as a RowReader instead
 * of returning them, and the write methods take ContentValues. query's optional clause parameters
 * default to null, so callers name only the ones they need.
 */
package app.database2

import android.content.ContentValues

interface Database {
    fun query(
        table: String,
        columns: Array<String>? = null,
        selection: String? = null,
        selectionArgs: Array<String>? = null,
        groupBy: String? = null,
        having: String? = null,
        orderBy: String? = null,
        limit: String? = null,
        callback: (RowReader) -> Unit,
    )

    fun insert(
        table: String,
        nullColumnHack: String?,
        values: ContentValues?,
    )

    fun insertOrThrow(
        table: String,
        nullColumnHack: String?,
        values: ContentValues?,
    )

    fun update(
        table: String,
        values: ContentValues,
        whereClause: String?,
        whereArgs: Array<String>?,
    ): Int

    fun delete(
        table: String,
        whereClause: String?,
        whereArgs: Array<String>?,
    )
}

/*
 * Gives cursor-like row access by column name. moveToFirst and moveToNext step through the rows,
 * and the getOpt getters return nullable values beside the non-null ones.
 */
package app.database2

interface RowReader {
    val count: Int

    fun moveToFirst(): Boolean

    fun moveToNext(): Boolean

    fun getString(columnName: String): String

    fun getInt(columnName: String): Int

    fun getLong(columnName: String): Long

    fun getFloat(columnName: String): Float

    fun getOptString(columnName: String): String?

    fun getOptInt(columnName: String): Int?

    fun getOptLong(columnName: String): Long?

    fun getOptFloat(columnName: String): Float?
}

/*
 * Supplies the Database that callers read and write through getOs.
 */
package app.database2

interface DatabaseProvider {
    fun getOs(): Database
}

package app.database

object DbPathHelper {
    /**
     * Not a const: the value comes from a call made when the object initialises.
     */
    @JvmField
    val TAG: String = N2.m_2.f("WrkDbPathHelper")

    // Files SQLite keeps next to the database file
    @JvmField
    val SIDECAR_SUFFIXES = arrayOf("-journal", "-shm", "-wal")
}

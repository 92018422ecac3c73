package loader

interface SongLoader {
    /**
     * after is optional. Callers must handle a null SongList.
     */
    suspend fun loadSongs(path: String, gmtOffset: Int, after: Int?): SongList?
}

package app.model

/**
 * A container of audios that is stored as an audio's parent row: a Series, a Playlist or a
 * Program (see toParentEntity).
 */
interface ParentRow

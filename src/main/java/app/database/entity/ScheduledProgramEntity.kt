/*
 * Describes one scheduled program. Its timing fields are plain strings, and episodeId is the only
 * nullable field.
 */
package app.database.entity

/**
 * Equality compares all fields, including the speakers list.
 */
data class ScheduledProgramEntity (
    // Stored in the id column.
    val programId: Long,
    val date: String,
    val start: String,
    val end: String,
    val scheduleId: String,
    val title: String,
    val type: String,
    val episodeId: Long?,
    val hasDetail: Boolean,
    val description: String,
    val squareImage: String,
    val rectImage: String,
    val speakers: List<String>
)

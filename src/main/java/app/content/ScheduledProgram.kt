/*
 * Describes one entry in a broadcast schedule: its type, optional episode id, start and end
 * DateTimes, texts, image strings and speaker names. Its one piece of behavior turns the two
 * DateTimes into zero-padded clock strings. The rest is hand-written value equality, hashing and
 * toString over all eleven properties.
 */
package app.content

import app.navigation.ProgramType

class ScheduledProgram(
    val id: Long,
    val title: String,
    val type: ProgramType,
    val episodeId: Long?,
    val hasDetail: Boolean,
    val startDate: org.joda.time.DateTime,
    val endDate: org.joda.time.DateTime,
    val description: String,
    val squareImage: String,
    val rectImage: String,
    val speakers: List<String>
) {
    // Start and end as "HH:mm" (hour, then minute)
    fun getTimeRange(): Pair<String, String> {
        // Hours and minutes are read in each DateTime's own zone and padded to two digits, so a
        // start at 9:05 gives "09:05". Only the time of day is kept, so a slot from 23:30 to 00:30
        // the next day yields ("23:30", "00:30"), and the end string can sort before the start
        // string.
        val startTime = "${startDate.getHourOfDay().toString().padStart(2, '0')}:${startDate.getMinuteOfHour().toString().padStart(2, '0')}"
        val endTime = "${endDate.getHourOfDay().toString().padStart(2, '0')}:${endDate.getMinuteOfHour().toString().padStart(2, '0')}"
        return Pair(startTime, endTime)
    }

    override fun toString(): String {
        return "ScheduledProgram(id=$id, title=$title, type=$type, episodeId=$episodeId, hasDetail=$hasDetail, startDate=$startDate, endDate=$endDate, description=$description, squareImage=$squareImage, rectImage=$rectImage, speakers=$speakers)"
    }

    /**
     * Joda DateTime equality compares both the instant and the chronology, so the same moment held
     * in two time zones makes two programs unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ScheduledProgram) return false

        if (id != other.id) return false
        if (title != other.title) return false
        if (type != other.type) return false
        if (episodeId != other.episodeId) return false
        if (hasDetail != other.hasDetail) return false
        if (startDate != other.startDate) return false
        if (endDate != other.endDate) return false
        if (description != other.description) return false
        if (squareImage != other.squareImage) return false
        if (rectImage != other.rectImage) return false
        if (speakers != other.speakers) return false

        return true
    }

    /**
     * A null episodeId contributes 0, and each list or DateTime contributes its own hashCode.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + type.hashCode()
        result = 31 * result + (episodeId?.hashCode() ?: 0)
        result = 31 * result + hasDetail.hashCode()
        result = 31 * result + startDate.hashCode()
        result = 31 * result + endDate.hashCode()
        result = 31 * result + description.hashCode()
        result = 31 * result + squareImage.hashCode()
        result = 31 * result + rectImage.hashCode()
        result = 31 * result + speakers.hashCode()
        return result
    }
}

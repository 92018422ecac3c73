/*
 * Groups one brand's scheduled programs for a date together with an expiration date, and gives the
 * group value equality over all four properties.
 */
package app.content

class Schedule(
    val brandId: String,
    val date: org.joda.time.DateTime,
    val expirationDate: org.joda.time.DateTime,
    val scheduledPrograms: List<ScheduledProgram>,
) {
    override fun toString(): String {
        return "Schedule(brandId=$brandId, date=$date, expirationDate=$expirationDate, scheduledPrograms=$scheduledPrograms)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Schedule) return false

        if (brandId != other.brandId) return false
        if (date != other.date) return false
        if (expirationDate != other.expirationDate) return false
        if (scheduledPrograms != other.scheduledPrograms) return false

        return true
    }

    /**
     * Folds the four properties with multiplier 31 in declaration order. The list's hash depends
     * on each ScheduledProgram's own hashCode.
     */
    override fun hashCode(): Int {
        var result = brandId.hashCode()
        result = 31 * result + date.hashCode()
        result = 31 * result + expirationDate.hashCode()
        result = 31 * result + scheduledPrograms.hashCode()
        return result
    }
}

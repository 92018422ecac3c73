/*
 * Declares storage for schedules and scheduled programs; replaceAll is the only shared logic and
 * is built from two abstract calls.
 */
package app.database.dao

import app.database.entity.ScheduleEntity
import app.database.entity.ScheduledProgramEntity

public abstract class ScheduledProgramDao public constructor() {
    public abstract fun insertProgram(schedule: ScheduleEntity)

    public abstract fun insertPrograms(programs: ArrayList<ScheduledProgramEntity>)

    /**
     * Deletes every program and then inserts the new list; this is atomic only when an override
     * wraps both calls in one transaction, as ScheduledProgramDaoImpl does.
     */
    public open fun replaceAll(programs: ArrayList<ScheduledProgramEntity>) {
        this.deleteAll();
        this.insertPrograms(programs);
    }

    public abstract fun deleteAll()

    public abstract fun getExpirationDate(): String?

    public abstract fun getProgramsByDate(date: String): ArrayList<ScheduledProgramEntity>

    public abstract fun getProgram(type: String, id: Long): ScheduledProgramEntity?
}

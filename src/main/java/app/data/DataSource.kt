/*
 * Declares a lookup of a scheduled program by id and type, a nullable DateTime getter, a list
 * conversion and a suspending save.
 */
package app.data

import app.content.ScheduledProgram
import app.navigation.ProgramType
import java.util.ArrayList
import org.joda.time.DateTime

interface DataSource {
    fun loadEntry(id: Long, recordType: ProgramType): ScheduledProgram?
    fun getStore(): DateTime?
    fun toList(programs: DateTime): ArrayList<*>?
    suspend fun saveValue(type: String): Any?
}

/*
 * Turns a stored scheduled-program row into the domain ScheduledProgram, copying most fields and
 * converting its type and dates.
 */
package app.mapper

import app.content.ScheduledProgram
import app.database.entity.ScheduledProgramEntity
import app.navigation.ProgramType
import org.joda.time.DateTime

/**
 * A null or unmatched type, after lowercasing, becomes LIVE; start or end text that DateTime.parse
 * cannot read makes it throw.
 */
fun ScheduledProgramEntity.toProgramDomain() = ScheduledProgram(
    id = programId,
    type = ProgramType.typesByName.getOrDefault(this.type?.lowercase(), ProgramType.LIVE),
    startDate = DateTime.parse(start),
    endDate = DateTime.parse(end),
    title = this.title,
    episodeId = this.episodeId,
    hasDetail = this.hasDetail,
    description = this.description,
    squareImage = this.squareImage,
    rectImage = this.rectImage,
    speakers = this.speakers
)

package app.mapper

import app.content.ScheduledProgram
import app.database.entity.ScheduledProgramEntity
import app.navigation.ProgramType
import time.Clock

fun ScheduledProgramEntity.toProgramDomain() = ScheduledProgram(
    id = programId,
    type = ProgramType.typesByName.getOrDefault(this.type?.lowercase(), ProgramType.LIVE),
    start = Clock.parse(start),
    end = Clock.parse(end),
    title = this.title,
    episodeId = this.episodeId,
    hasDetail = this.hasDetail,
    description = this.description,
    squareImage = this.squareImage,
    rectImage = this.rectImage,
    speakers = this.speakers
)
